package game;

import app.beam.Actor;
import app.beam.ImageIds;

import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;

/**
 * Enemy of the battle. It walks down its column to the fence, hits the fence post until it
 * breaks, then walks on to the line that loses the stage. Types 100 to 104 are bosses.
 * As in MonsterSprite, height holds the health, width the damage of one blow and hitRadius the hit
 * radius. action holds the action (WALK, ATTACK, STUN, or a tutorial script step 13 to 22); state 4 is
 * dead. posX, posY is the middle of the body.
 */
public final class Enemy extends Actor {
	/**
	 * One grid cell: 14 columns across the screen. Fence post n covers columns 2n and 2n + 1.
	 */
	public static float unitSize = 480.0F / 14.0F * MyActivity.scaleX;

	private static final int WALK = 0;
	private static final int ATTACK = 1;
	private static final int STUN = 2;

	/**
	 * Waves the tutorial boss summons at script steps 13 to 22, as {column, row} (rows from the top).
	 * The rows put each wave where the tutorial overlay of that step points.
	 */
	private static final byte[][][] WAVES = {
			{ { 5, 11 }, { 9, 11 } },
			null,
			{ { 3, 8 }, { 5, 9 }, { 7, 8 }, { 9, 9 }, { 11, 8 } },
			null,
			{ { 1, 3 }, { 3, 2 }, { 5, 3 }, { 7, 2 }, { 9, 3 }, { 11, 2 }, { 13, 3 }, { 4, 5 }, { 7, 5 }, { 10, 5 } },
			null,
			{ { 7, 13 } },
			{ { 6, 12 }, { 7, 12 }, { 8, 12 } },
			{ { 7, 11 }, { 7, 13 }, { 7, 15 } },
			{ { 7, 12 } } };

	public byte type;
	public int goldReward;
	public float centerX, centerY;

	private int image;
	private int bareImage; // armoured types: the look once the armour is gone
	private int armour; // health at or below which the armour is gone
	private int attackSound;
	private int attackPeriod;
	private float walkSpeed;
	private boolean boss;
	private boolean director; // the tutorial boss: stands still and runs the script
	private boolean counted; // a level enemy: its death moves the progress bar
	private boolean frozen;
	private boolean pastFence;
	private boolean attackingPetrified; // attacking a monster instead of the fence
	private boolean attackDone;
	private boolean talking;
	private boolean marked;
	private boolean entered;
	private int stunTimer;
	private int rageTimer;
	private int laserTimer;
	private int skillTimer;
	private int skillCount;
	private int detourDir;
	private int detourTimer;
	private int stepOffset;
	private int shakeTimer;
	private float shakeX;
	private boolean shakeBack;

	/**
	 * An enemy at column col. A walking (level) enemy starts row cells above the screen and has 20%
	 * more health per world; a summoned one appears row cells below the top.
	 */
	public Enemy(byte type, int col, int row, int world, boolean walking) {
		this.type = type;
		applyTypeStats();
		posX = col * unitSize;
		if (walking) {
			posY = -(row + 1) * unitSize;
			height = height * (5 + world) / 5;
			armour = armour * (5 + world) / 5;
			counted = true;
		} else {
			posY = row * unitSize;
			GameScene.addParticle((byte) 6, posX, posY);
		}
		lastX = centerX = posX;
		lastY = centerY = posY;
	}

	/**
	 * The tutorial boss at (x, y). It never walks; setAction(13..22) starts a script step.
	 */
	public Enemy(byte type, float x, float y) {
		this.type = type;
		applyTypeStats();
		director = true;
		lastX = centerX = posX = x;
		lastY = centerY = posY = y;
	}

	private void applyTypeStats() {
		int kan = R.raw.enemy_attack_kan;
		int pai = R.raw.enemy_attack_pai;
		int yao = R.raw.enemy_attack_yao;
		switch (type) {
		case 0:
		default:
			setStats(ImageIds.unitOne, 20, 0.5F, 10, 5, kan);
			break;
		case 1:
			setStats(ImageIds.unitTwo, 40, 0.5F, 10, 8, pai);
			break;
		case 2:
			setStats(ImageIds.unitThree, 60, 0.45F, 15, 10, yao);
			break;
		case 3:
			setStats(ImageIds.unitFour, 30, 0.9F, 10, 8, kan);
			break;
		case 4:
			setStats(ImageIds.unitFive, 100, 0.4F, 20, 15, pai);
			break;
		case 5:
			setStats(ImageIds.unitSix, 160, 0.35F, 25, 20, yao);
			break;
		case 6:
			setStats(ImageIds.unitSeven, 50, 0.8F, 10, 25, kan);
			break;
		case 7:
			setStats(ImageIds.unitEight, 120, 0.6F, 20, 20, pai);
			break;
		case 8:
			setStats(ImageIds.unitNine, 220, 0.35F, 30, 30, yao);
			break;
		// 50 to 52 are types 0 to 2 in armour, with three times their health.
		case 50:
			setStats(ImageIds.planeYellow, 60, 0.45F, 10, 10, kan);
			bareImage = ImageIds.unitOne;
			armour = 20;
			break;
		case 51:
			setStats(ImageIds.planeOrange, 120, 0.45F, 10, 15, pai);
			bareImage = ImageIds.unitTwo;
			armour = 40;
			break;
		case 52:
			setStats(ImageIds.planeRed, 180, 0.4F, 15, 20, yao);
			bareImage = ImageIds.unitThree;
			armour = 60;
			break;
		case 100:
			setStats(ImageIds.planeBlue, 1000, 0.25F, 50, 300, pai);
			break;
		case 101:
			setStats(ImageIds.planeGray, 800, 0.25F, 40, 200, kan);
			break;
		case 102:
			setStats(ImageIds.planeGreen, 1200, 0.25F, 60, 400, pai);
			break;
		case 103:
			setStats(ImageIds.doushi, 600, 0.3F, 30, 150, yao);
			break;
		case 104:
			setStats(ImageIds.demonKingBoss, 1500, 0.25F, 80, 500, kan);
			break;
		}
		boss = type >= 100;
		attackPeriod = boss ? 60 : 40;
		stepOffset = randomInt(8);
	}

	private void setStats(int image, int health, float speed, int damage, int goldReward, int sound) {
		this.image = image;
		bareImage = image;
		height = health;
		walkSpeed = speed * MyActivity.scaleY;
		width = damage;
		this.goldReward = goldReward;
		attackSound = sound;
		hitRadius = getBitmap(image).getWidth() * 0.4F;
	}

	/**
	 * The per-frame update (the list runs it before its loss check).
	 */
	@Override
	public final void tick() {
		lastX = posX;
		lastY = posY;
		shake();
		if (laserTimer > 0) {
			laserTimer--;
		}
		if (state != 4 && !frozen) {
			timer++;
			if (director) {
				runScript();
			} else {
				act();
			}
		}
		centerX = posX + shakeX;
		centerY = posY;
	}

	private void act() {
		if (rageTimer > 0) {
			rageTimer--;
		}
		if (detourTimer > 0 && --detourTimer == 0) {
			detourDir = 0;
		}
		switch (action) {
		case WALK:
			walk();
			break;
		case ATTACK:
			attack();
			break;
		case STUN:
			if (--stunTimer <= 0) {
				setAction(WALK);
			}
			break;
		}
	}

	private void walk() {
		posY += rageTimer > 0 ? walkSpeed * 2 : walkSpeed;
		if (boss && posY > 0) {
			if (!entered) {
				entered = true;
				playSound(roarSound());
				GameScene.startHeavyShake(30, 3);
			}
			if (++skillTimer > 300) {
				skillTimer = 0;
				useSkill();
			}
		}
		// At the fence line it stops to hit its post, or walks through a broken one.
		if (!pastFence && posY >= 650.0F * MyActivity.scaleY) {
			if (GameScene.isFencePostStanding(fencePost())) {
				posY = 650.0F * MyActivity.scaleY;
				attackingPetrified = false;
				setAction(ATTACK);
			} else {
				pastFence = true;
			}
		}
	}

	private void attack() {
		if (timer < attackPeriod) {
			return;
		}
		timer = 0;
		if (attackingPetrified) {
			// No monster took the last blow: it is gone.
			if (attackDone) {
				attackingPetrified = false;
				attackDone = false;
				setAction(WALK);
				return;
			}
		} else if (GameScene.isFencePostStanding(fencePost())) {
			GameScene.damageFencePost(fencePost() * 2, width);
		} else {
			pastFence = true;
			setAction(WALK);
			return;
		}
		attackDone = true;
		playSound(attackSound);
	}

	private int fencePost() {
		int post = (int) (posX / (2 * unitSize));
		return post < 0 ? 0 : post > 6 ? 6 : post;
	}

	private int roarSound() {
		switch (type) {
		case 101:
			return R.raw.boss_xiniu;
		case 102:
			return R.raw.boss_xiongmao_jump;
		case 104:
			return R.raw.boss_mowang;
		default:
			return R.raw.boss_daxiang;
		}
	}

	/**
	 * Boss skills in turn: summon two minions, throw three stones at the fence, roar (every enemy
	 * walks faster for a while), jam the player's launcher.
	 */
	private void useSkill() {
		switch (skillCount++ % 4) {
		case 0:
			playSound(R.raw.skill_zhaohuanchuxian);
			int col = (int) (posX / unitSize);
			int row = (int) (posY / unitSize);
			GameScene.addEnemy((byte) (type - 100), col > 2 ? col - 2 : 1, row, false);
			GameScene.addEnemy((byte) (type - 100), col < 11 ? col + 2 : 13, row, false);
			break;
		case 1:
			for (int i = 0; i < 3; i++) {
				GameScene.addHomingStone(posX, posY, posX, 690.0F * MyActivity.scaleY, 150 + i * 30, fencePost() * 2);
			}
			break;
		case 2:
			playSound(roarSound());
			GameScene.startHeavyShake(30, 3);
			GameScene.enrageEnemies();
			break;
		case 3:
			GameScene.jamLauncher();
			break;
		}
	}

	/**
	 * Tutorial steps: most summon a wave ten frames in; 16 throws eight stones at fence post 2 so
	 * the repair step has a damaged post.
	 */
	private void runScript() {
		if (action == 16) {
			if (timer % 3 == 0 && timer <= 24) {
				GameScene.addHomingStone(posX, posY, 5 * unitSize, 690.0F * MyActivity.scaleY, 135 + timer * 4, 5);
			}
		} else if (action >= 13 && action <= 22 && WAVES[action - 13] != null && timer == 10) {
			playSound(R.raw.skill_zhaohuanchuxian);
			byte[][] wave = WAVES[action - 13];
			for (int i = 0; i < wave.length; i++) {
				GameScene.addEnemy((byte) 0, wave[i][0], wave[i][1], false);
			}
		}
	}

	private void shake() {
		// Same swing as MonsterSprite: one scaled unit a tick for six ticks after a hit.
		if (shakeTimer > 0) {
			shakeTimer--;
			if (shakeTimer == 0) {
				shakeX = 0.0F;
			} else if (!shakeBack) {
				shakeX -= 1.0F * MyActivity.scaleX;
				if (shakeX < -(1.0F * MyActivity.scaleX)) {
					shakeBack = true;
				}
			} else {
				shakeX += 1.0F * MyActivity.scaleX;
				if (shakeX > 1.0F * MyActivity.scaleX) {
					shakeBack = false;
				}
			}
		}
	}

	@Override
	public final void draw() {
		if (state == 4) {
			return;
		}
		float x = posX + shakeX;
		float y = posY;
		if (director) {
			// trembles while casting
			if (action != 14 && timer < 10) {
				x += (timer % 2 == 0 ? 2.0F : -2.0F) * MyActivity.scaleX;
			}
		} else if (!frozen) {
			if (action == WALK && (GameScene.frameCounter / 8 + stepOffset) % 2 == 0) {
				y -= 2.0F * MyActivity.scaleY;
			} else if (action == ATTACK && timer > attackPeriod - 6) {
				y += 4.0F * MyActivity.scaleY;
			}
		}
		drawImage(height > armour ? image : bareImage, x, y, 3, 0);
		if (action == STUN) {
			drawImage(ImageIds.planeBlueDamaged, x, y, 3, 0);
		}
		// A talking enemy shows its speech bubble for 60 of every 240 frames.
		if (talking && posY > 0 && (GameScene.frameCounter + stepOffset * 30) % 240 < 60) {
			drawImage(ImageIds.speechBubble, x, y - getBitmap(image).getHeight() / 2, 33, 0);
		}
	}

	/**
	 * Takes damage; at no health it dies.
	 */
	public final void takeDamage(int damage) {
		if (state == 4 || director) {
			return;
		}
		shakeTimer = 6;
		height -= damage;
		if (height <= 0) {
			die();
		}
	}

	private void die() {
		state = 4;
		height = 0;
		GameScene.addParticle((byte) 10, posX, posY);
		GameScene.addParticle((byte) 6, posX, posY);
		if (boss) {
			playSound(R.raw.enemydie_boss);
			// a burst of loot
			GameScene.startLootBurst(posX, posY);
		} else if (type >= 50 || (type >= 4 && type != 6)) {
			playSound(R.raw.enemydie_big);
		} else {
			playSound(R.raw.enemydie_small);
		}
		GameScene.addStageGold(goldReward);
		if (counted) {
			GameScene.progress++;
		}
		// Loot: gold from bosses and marked enemies, a gem from type 6, silver by chance (more
		// with a longer combo).
		if (boss || marked) {
			GameScene.addLoot((byte) 0, posX, posY);
		}
		if (type == 6) {
			GameScene.addLoot((byte) 2, posX, posY);
		}
		if (randomInt(100) < 20 + 10 * GameScene.getComboLevel()) {
			GameScene.addLoot((byte) 1, posX, posY);
		}
	}

	/**
	 * A projectile hit it. Returns false when it cannot be hit (dead or above the screen), so the
	 * projectile flies on. Weapon 104 bursts into shrapnel that passes this enemy.
	 */
	public final boolean onBulletHit(byte bulletType, int damage, boolean charged) {
		if (!isActive()) {
			return false;
		}
		GameScene.addCombo();
		playSound(R.raw.enemy_behit);
		if (bulletType == 104) {
			GameScene.shrapnelSourceEnemy = this;
			GameScene.spawnShrapnel(posX, posY, damage);
		}
		// a charged shot knocks it back
		if (charged && !boss && !frozen && action == WALK) {
			posY -= 10.0F * MyActivity.scaleY;
		}
		takeDamage(damage);
		return true;
	}

	/**
	 * Alive and on the screen.
	 */
	public final boolean isActive() {
		return state != 4 && posY > 0;
	}

	public final boolean isHitAt(float x, float y, float r) {
		return isActive() && Math.hypot(x - posX, y - posY) < hitRadius + r;
	}

	/**
	 * Inside a bomb blast at (x, y).
	 */
	public final boolean isHitAt(float x, float y) {
		return isActive() && Math.hypot(x - posX, y - posY) < hitRadius + 90.0F * MyActivity.scaleX;
	}

	/**
	 * Inside the splash of a weapon-105 hit at (x, y).
	 */
	public final boolean isInRange(float x, float y) {
		return isActive() && Math.hypot(x - posX, y - posY) < hitRadius + 70.0F * MyActivity.scaleX;
	}

	public final boolean shouldRemove() {
		return state == 4;
	}

	public final boolean isBossType() {
		return boss;
	}

	/**
	 * Bomb.
	 */
	public final void onBomb() {
		takeDamage(100);
	}

	/**
	 * Laser (the laser item's beam and 走你): kills an enemy, hurts a boss. Once per 20 frames, as
	 * a beam touches it on every frame.
	 */
	public final void onLaser() {
		if (state == 4 || laserTimer > 0) {
			return;
		}
		laserTimer = 20;
		takeDamage(boss ? 300 : height);
	}

	/**
	 * Ice.
	 */
	public final void stun() {
		daze(boss ? 75 : 150);
	}

	private void daze(int ticks) {
		if (state == 4 || director) {
			return;
		}
		if (stunTimer < ticks) {
			stunTimer = ticks;
		}
		attackingPetrified = false;
		setAction(STUN);
	}

	/**
	 * Walks twice as fast for 150 frames.
	 */
	public final void enrage() {
		rageTimer = 150;
	}

	/**
	 * A field item touched it: 0 banana peel (slips, stunned), 1 mine.
	 */
	public final void onFieldItem(int kind) {
		switch (kind) {
		case 0:
			playSound(R.raw.eat_xiangjiaopi);
			daze(boss ? 30 : 60);
			break;
		case 1:
			takeDamage(150);
			break;
		}
	}

	/**
	 * Stunned; a stunned enemy does not step on a banana peel.
	 */
	public final boolean isStunned() {
		return action == STUN;
	}

	/**
	 * Touching a bubble: it undoes this frame's step and walks sideways around it.
	 */
	public final void sidestep() {
		if (state == 4 || frozen || action != WALK) {
			return;
		}
		if (detourDir == 0) {
			detourDir = randomInt(2) == 0 ? -1 : 1;
		}
		detourTimer = 10;
		posY = lastY;
		posX = lastX + detourDir * 1.5F * MyActivity.scaleX;
		if (posX < unitSize || posX > minSide - unitSize) {
			detourDir = -detourDir;
			posX = lastX;
		}
	}

	/**
	 * Touching a monster while walking: it stops and hits the monster.
	 */
	public final void attackPetrified() {
		if (state == 4 || frozen || action == STUN) {
			return;
		}
		posX = lastX;
		posY = lastY;
		attackingPetrified = true;
		attackDone = false;
		setAction(ATTACK);
	}

	/**
	 * Hitting the fence or a monster.
	 */
	public final boolean isAttacking() {
		return action == ATTACK;
	}

	/**
	 * A blow landed this frame (width is its damage).
	 */
	public final boolean isAttackDone() {
		return attackDone;
	}

	public final void resetAttackDone() {
		attackDone = false;
	}

	/**
	 * Stops or restarts every action (end of the stage, tutorial pauses).
	 */
	public final void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	/**
	 * A talking enemy now and then shows a speech bubble.
	 */
	public final void setTalking(boolean talking) {
		this.talking = talking;
	}

	/**
	 * A marked enemy drops gold.
	 */
	public final void setMarked(boolean marked) {
		this.marked = marked;
	}
}
