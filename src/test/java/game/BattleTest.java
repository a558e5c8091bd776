package game;

import static org.junit.Assert.*;

import app.beam.Actor;
import app.beam.ImageIds;
import app.beam.Sprite;
import com.wt.bitmap.ImageRenderer;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;
import org.junit.Test;

/** The battle (state 1). */
public class BattleTest extends GameTest {
	private final Set<Sprite> seen = new HashSet<>();

	/** The reload ends after ~700 ms of System.currentTimeMillis (not the frame clock), so real time must pass. */
	private void reload() throws InterruptedException {
		watch(40);
		Thread.sleep(800);
		watch(3);
	}

	/** Frames, noting every fruit shot (101..106) and charged-hit spark (11) that appears. */
	private void watch(int n) {
		for (int i = 0; i < n; i++) {
			frame();
			for (Object o : GameScene.sprites) {
				Sprite s = (Sprite) o;
				if (s.type > 100 || s.type == 11) {
					seen.add(s);
				}
			}
		}
	}

	private long count(int type, boolean burst) {
		return seen.stream().filter(s -> s.type == type && (!burst || s.isSkillShot())).count();
	}

	private void shoot(float x, float y, int hold) {
		touch(0, x, y);
		watch(hold);
		touch(1, x, y);
		watch(10);
	}

	@Test
	public void dragAimsAndReleaseFires() throws Exception {
		toBattle();
		walking();
		shoot(240, 300, 1); // fruit not loaded yet: nothing flies
		assertEquals(0, count(101, false));
		reload();
		touch(0, 400, 300);
		touch(2, 100, 300); // drag the aim to the left
		touch(1, 100, 300);
		watch(10);
		assertEquals(1, count(101, false));
		assertTrue(seen.stream().anyMatch(s -> s.type == 101 && s.posX < 230)); // flew left
	}

	/** Fruit 1 unlocked with 3 in stock, dragged into loadout slot 1; the battle runs. */
	private void toBattleWithFruit1() {
		GameScene.unlockedFruitCount = 2;
		GameScene.fruitAmmo[1] = 3;
		toEquip();
		touch(0, 238, 190);
		touch(2, 206, 808);
		touch(1, 206, 808);
		tap(237, 645);
		walking();
	}

	@Test
	public void slotButtonSwitchesFruitOnlyWithStock() throws Exception {
		toBattleWithFruit1();
		reload();
		tap(440, 730); // slot 1
		reload();
		shoot(240, 300, 1);
		reload();
		assertEquals(1, count(102, false));
		assertEquals(0, count(101, false));
		assertEquals(2, GameScene.fruitAmmo[1]); // the reload spent one
		GameScene.fruitAmmo[0] = 0; // fruit 0 out of stock: its slot can't be picked; slot 2 is locked (openSlotCount 2)
		tap(370, 730);
		tap(370, 805);
		reload();
		shoot(240, 300, 1);
		assertEquals(0, count(101, false));
	}

	/** The nearest enemy on screen. */
	private Enemy target() {
		Enemy t = null;
		for (Object o : GameScene.enemies) {
			Enemy e = (Enemy) o;
			if (e.posY > 40 && (t == null || e.posY > t.posY)) {
				t = e;
			}
		}
		return t;
	}

	@Test
	public void fiveChargedHitsArmTheSkillBurst() throws Exception {
		toBattle();
		walking();
		reload();
		tap(240, 725); // skill button while not charged: no burst
		shoot(60, 300, 1);
		assertEquals(0, count(101, true));
		for (int i = 0; i < 10 && count(11, false) < 5; i++) {
			reload();
			touch(0, 240, 400);
			watch(45); // held long enough to charge
			until(() -> target() != null, 300);
			Enemy t = target();
			// the fruit flies a little inside the finger's line: aim wider, and ahead
			touch(2, 240 + 1.4f * (t.posX - 240), t.posY + 15);
			touch(1, 240 + 1.4f * (t.posX - 240), t.posY + 15);
			watch(10);
		}
		assertEquals(5, count(11, false)); // sparks of charged hits
		reload();
		tap(240, 725);
		shoot(60, 300, 1);
		watch(200);
		assertEquals(10, count(101, true));
	}

	@Test
	public void itemNeedsStockAndIsUsedBelowTheBar() throws Exception {
		toBattle();
		touch(0, 41, 36); // bomb slot, none in stock
		touch(2, 240, 300);
		touch(1, 240, 300);
		assertEquals(0, GameScene.bombStock);
		GameScene.bombStock = 2;
		touch(0, 41, 36); // released on the bar: not used
		touch(1, 41, 60);
		assertEquals(2, GameScene.bombStock);
		touch(0, 41, 36);
		touch(2, 240, 300);
		touch(1, 240, 300);
		assertEquals(1, GameScene.bombStock);
		assertTrue(GameScene.sprites.stream().anyMatch(s -> ((Sprite) s).type == 13)); // the blast
		GameScene.bombStock = 9;
		GameScene2.loadGame();
		assertEquals(1, GameScene.bombStock);
	}

	@Test
	public void clearingTheStageBanksStarsUnlocksAndSaves() throws Exception {
		toBattleWithFruit1();
		tap(440, 730); // fruit 1 picked for the battle
		GameScene.gems = 10;
		offerZouNi(); // 走你 kills every enemy
		tap(425, 512);
		until(() -> GameScene.state == 35, 400);
		frame();
		Actor boat = (Actor) GameScene.fruit1Queue.get(0); // fruit 1's row stays in sight
		int shown = screen.getPixel((int) boat.posX + 30, (int) boat.posY - 35);
		assertTrue(IntStream.rangeClosed(ImageIds.BOAT_MOVE_1, ImageIds.BOAT_MOVE_4)
				.anyMatch(id -> ImageRenderer.getBitmap(id).getPixel(30, 35) == shown));
		assertEquals(3, GameScene.stageStars[0][0]); // fence untouched
		assertEquals(2, GameScene.openStages[0]);
		int gold = GameScene.gold;
		assertTrue(gold > 0);
		GameScene.openStages[0] = 1;
		GameScene.gold = 0;
		GameScene2.loadGame();
		assertEquals(2, GameScene.openStages[0]);
		assertEquals(gold, GameScene.gold);
		until(() -> GameScene.state == 5, 300);
	}

	@Test
	public void gemLootHomesOnTheGemCounter() throws Exception {
		toBattle();
		walking();
		GameScene.addLoot((byte) 2, 60, 600); // as an enemy dying low on the left drops it
		Object gem = GameScene.lootSprites.lastElement();
		java.lang.reflect.Field x = gem.getClass().getDeclaredField("posX");
		x.setAccessible(true);
		float right = 0;
		for (int i = 0; i < 200 && GameScene.lootSprites.contains(gem); i++) {
			frame();
			right = Math.max(right, x.getFloat(gem));
		}
		assertFalse(GameScene.lootSprites.contains(gem)); // collected at the counter
		assertTrue(right <= 214); // up and to the right all the way: never past the counter's x
	}

	@Test
	public void enemyPastTheBrokenFenceLoses() throws Exception {
		toBattle();
		walking();
		Enemy e = (Enemy) GameScene.enemies.get(0);
		e.posY = 700; // moved to the line to spare thousands of frames
		frame();
		assertEquals(650, e.posY, 0.01); // the fence holds it
		assertEquals(1, GameScene.state);
		for (int c = 0; c < 7; c++) {
			GameScene.damageFencePost(2 * c, 1000); // every fence post broken, as the enemies' blows do
		}
		e.posY = 700;
		GameScene.gems = 5;
		frame();
		assertEquals(4, GameScene.state);
		GameScene.gems = 0;
		GameScene2.loadGame();
		assertEquals(5, GameScene.gems);
	}
}
