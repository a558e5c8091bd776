package game;

import android.hardware.SensorEventListener;
import android.os.Handler;

import app.beam.ImageIds;
import app.beam.Sprite;
import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;

import java.io.IOException;
import java.util.Vector;

	/**
	 * Main play scene. It holds the shared sprite lists and runs wave spawning, hit tests, win and
	 * loss checks, star ratings and saving.
	 */
	public final class GameScene extends BaseView implements SensorEventListener,InputListener {

		public static Enemy renderCallback;
		private  static Handler handler;
		static byte state;
		private static int bonusOffsetA;
		private static int bonusOffsetB;
		private static int selectedSlot;
		private static int effectTimer;
		public static int backgroundIndex;
		public static int hasItemA;
		public static int stageIndex = -1;
		/**
		 * Rows are indexed by hasItemA (0..2). Each row has the seven entries averaged for the
		 * star rating.
		 */
		private static int[][] hitPointsTable = {{100, 100, 100, 100, 100, 100, 100}, {200, 200, 200, 200, 200, 200, 200},
				{300, 300, 300, 300, 300, 300, 300}};
		/**
		 * One counter per sprite slot, indexed by selectedSlot.
		 */
		private static float[] angles = new float[6];
		public static int coinCount2;
		public static int coins;
		public static int gameMode;
		public static int progress2;
		public static int lives;
		public static int[] ids;
		public static int[][] gridBuffer;
		public static int currentStage;
		public  static int ammo;
		public static int loadoutMode;

		static Vector bullets;
		static Vector buttons;
		static Vector enemies;
		static Vector effects2;
		static Vector listTheta;
		static Vector pieces;
		static Vector drops;
		static Vector blockList;
		static Vector group2;
		static Vector bombSprites;
		static Vector group4;
		static Vector dust;

		private  boolean paused;
		private  int bossPhase;
		private  int frameIndex;
		private  float baseHeight;
		private  boolean bossActive;
		private  float scrollOffset;
		private  int killCount;
		private  int dropCount;
		private  boolean idleReady;
		private  int starCount;
		private  int score_a;
		private int bottomBtnState0;
		private int bottomBtnState1;
		private  int cycleTimer;
		private  int[] slotIds;
		private  float bonusScale;
		
		/**
		 * Runs after each enemy removal. A round counts as won only when both the enemy list and
		 * the effect list are empty, and only in world 1 or in the first stage of background 0.
		 * State 36 blocks the check.
		 */
		private  void updateRound()
		{
			// world & level finished?
			if(state != 36 && (currentStage == 1 || (backgroundIndex == 0 && stageIndex == 0))
					&& enemies.size() == 0 && effects2.size() == 0)
			{
				// Both branches of the save below return, so the wave-spawning code after this
				// block runs only while paused is set.
				if (!paused)
				{  resetState();
				switch (selectedSlot)
				{ case 0:
					for (int i = 0; i < drops.size(); i++)
					{ ((ScrollTrapSprite) drops.elementAt(i)).onFrame();}
				break;
				case 1:
					for (int i = 0; i < blockList.size(); i++)
					{ ((ScrollBoatSprite) blockList.elementAt(i)).onFrame();}
				break;
				case 2:
					for (int i = 0; i < group2.size(); i++)
					{ ((LeftRowSprite) group2.elementAt(i)).onFrame();}
				break;
				case 3:
					for (int i = 0; i < bombSprites.size(); i++)
					{((ScrollFishSprite) bombSprites.elementAt(i)).onFrame();}
				break;
				case 4:
					for (int i = 0; i < group4.size(); i++)
					{ ((RightRowSprite) group4.elementAt(i)).onFrame();}
				break;
				case 5:
					for (int i = 0; i < dust.size(); i++)
					{ ((ScrollWaveSprite) dust.elementAt(i)).onFrame();}
				break;
				}
					// Clearing the stage after index 13 of a background switches gameMode to that
					// background's value. A backgroundIndex outside 0..4 leaves gameMode
					// unchanged.
					if(stageIndex + 1 > 14 ){
						switch (backgroundIndex) {
						case 0:
							gameMode = 2;
							break;
						case 1:
							gameMode = 3;
							break;
						case 2:
							gameMode = 4;
							break;
						case 3:
							gameMode = 5;
							break;
						case 4:
							gameMode = 6;
							break;
						}
					}
					// Unlocks the next stage only when the stage just cleared is the highest one
					// open. The count stops at 15.
					if (stageIndex + 1 > ids[backgroundIndex]-1) {
						if (ids[backgroundIndex] < 15){
							ids[backgroundIndex]++;}
					}
					try {
						saveGame();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					
					loadSprites();
					state = 35;
					cycleTimer=0;
					frameIndex = 0;
					baseHeight=panelHeight;
					playMusic(R.raw.gamewin, false);

					for (int i = 0; i < 5; i++) {
						addParticle((byte) 7,MyActivity.scaleX*30.0F+i*(80.0F*MyActivity.scaleX),160* MyActivity.scaleY + randomInt(450));
					}
					// Pending round bonuses move into the totals and are kept in
					// bottomBtnState0/1, which hold the amounts earned. They are then cleared, so
					// a second pass cannot add them twice.
					coinCount2 += bonusOffsetA;
					coins += bonusOffsetB;
					bottomBtnState0=bonusOffsetA;
					bottomBtnState1=bonusOffsetB;
					bonusOffsetA = 0;
					bonusOffsetB = 0;

					float leftX1 = MyActivity.scaleX * 30.0F;
					short topY1 = panelHeight;
					float lineHeight1 = 28.0F * MyActivity.scaleY;
					short widthValue = screenWidth;
					float leftX2 = MyActivity.scaleX * 30.0F;
					short topY2 = panelHeight;
					float lineHeight2 = 28.0F * MyActivity.scaleY;
					short heightValue = screenHeight;
					float leftX3 = MyActivity.scaleX * 30.0F;
					short topY3 = panelHeight;
					float lineHeight3 = 28.0F * MyActivity.scaleY;
					
					int allHPs=0;
					int average;
					// The row of hitPointsTable picked by hasItemA holds seven entries, hence the
					// division by 7. Row 0 gives 700/7 = 100, which is above 80, so 3 stars. Row 1
					// gives 1400/7 = 200, so score_a = 100 and 200 > 160 gives 3 stars. Row 2
					// gives 300, so score_a = 100 and 300 > 240 gives 3 stars. The thresholds
					// scale with the row, so score_a ends up on the same scale for every row.
					switch (hasItemA) {
					case 0:
						for (int j = 0; j < hitPointsTable[hasItemA].length; j++) 
							allHPs=allHPs+hitPointsTable[hasItemA][j];
						score_a=allHPs/7;
						if (score_a>80) {
							starCount=3;
						} 
						else if (score_a > 50) {
							starCount=2;
						}else{
							starCount=1;
						}
						// Keeps the best rating only. A replay with fewer stars never lowers the
						// stored value.
						if(starCount>gridBuffer[backgroundIndex][stageIndex])
						{gridBuffer[backgroundIndex][stageIndex] = starCount;}
						break;
					case 1:
						for (int j = 0; j < hitPointsTable[hasItemA].length; j++) 
							allHPs=allHPs+hitPointsTable[hasItemA][j];
						average=allHPs/7;
						score_a=average/2;
						if (average>160) {
							starCount=3;
						} 
						else if (average > 100) {
							starCount=2;
						}else{
							starCount=1;
						}
						if(starCount>gridBuffer[backgroundIndex][stageIndex])
						{gridBuffer[backgroundIndex][stageIndex] = starCount;}
						break;
					case 2:
						for (int j = 0; j < hitPointsTable[hasItemA].length; j++) 
							allHPs=allHPs+hitPointsTable[hasItemA][j];
						average=allHPs/7;
						score_a=average/3;
						if (average> 240) {
							starCount=3;
						} 
						else if (average > 150) {
							starCount=2;
						}else{
							starCount=1;
						}
						if(starCount>gridBuffer[backgroundIndex][stageIndex])
						{gridBuffer[backgroundIndex][stageIndex] = starCount;}
						
						break;
				}
				// Only these stage/background pairs advance progress2. Other stages leave it as it
				// was.
				if(this.backgroundIndex==0&&this.stageIndex==2){
					   progress2 = 2;	
					   loadoutMode=1;
				}else if (this.backgroundIndex==0&&this.stageIndex==9){
					   progress2 = 3;
				}else if (this.backgroundIndex==1&&this.stageIndex==2){
					progress2 = 4;
				}else if (this.backgroundIndex==1&&this.stageIndex==8){
					progress2 =5;
				}else if( this.backgroundIndex==2&&this.stageIndex==2){
					progress2 = 6;
				}

			try {
				saveGame();
				return;
			}
			catch (IOException e) {
				e.printStackTrace();
				return;
			}
				}
				if (!idleReady)
				{ dropCount++;
				if (dropCount > 4){
					dropCount = 0;
					killCount++;
					if (killCount > 14){
						idleReady = true;
						createRandomPiece();
						return;
					}
				}
				System.out.println("tiaozhanAddEnemyBgIndex:" + dropCount);
				System.out.println("tiaozhanAddEnemyGuankaIndex:" + killCount);
				byte[][] layout;
				switch (dropCount) {
				case 0:
					layout = World1Levels.layouts[killCount];
					break;
				case 1:
					layout = World2Levels.layouts[killCount];
					break;
				case 2:
					layout = World3Levels.layouts[killCount];
					break;
				case 3:
					layout = World4Levels.layouts[killCount];
					break;
				case 4:
					layout = World5Levels.layouts[killCount];
					break;
				default:
					layout = null;
					break;
				}
				// mark about a fifth of the new wave at random
				int markedCount = (int) (layout.length * 0.2F);
				int[] markedIndices = new int[markedCount];
				markedIndices[0] = randomInt(layout.length);
				for (int i = 1; i < markedCount; i++) {
					for (int pending = 1; pending != 0; pending = 0) {
						markedIndices[i] = randomInt(layout.length);
					}
				}
				for (int i = 0; i < layout.length; i++) {
					Enemy enemy = new Enemy(layout[i][0], layout[i][1], layout[i][2], dropCount, true);
					enemies.add(enemy);
				}
				for (int i = 0; i < markedCount; i++) {
					((Enemy) enemies.elementAt(markedIndices[i])).setMarked(true);
				}
				return;
				}
			}
		}

		private static void loadSprites() {
			loadImage(ImageIds.cb);
			loadImage(ImageIds.cc);
			loadImage(ImageIds.cd);
			loadImage(ImageIds.cv);
			loadImage(ImageIds.cw);
			loadImage(ImageIds.cy);
			loadImage(ImageIds.cB);
			loadImage(ImageIds.cu);
			loadImage(ImageIds.cx);
			loadImage(ImageIds.cz);
			loadImage(ImageIds.cA);

			loadImage(ImageIds.dC);
			loadImage(ImageIds.dD);
			loadImage(ImageIds.dE);
			loadImage(ImageIds.dF);
			loadImage(ImageIds.dG);
			loadImage(ImageIds.dH);
			loadImage(ImageIds.dI);
			loadImage(ImageIds.dJ);
			
			loadImage(ImageIds.dv);
			loadImage(ImageIds.dw);
			loadImage(ImageIds.dx);
			loadImage(ImageIds.dy);
			loadImage(ImageIds.dz);
			loadImage(ImageIds.dA);
			loadImage(ImageIds.dB);
			loadImage(ImageIds.cN);
			loadImage(ImageIds.cO);
			loadImage(ImageIds.cP);
			loadImage(ImageIds.cQ);
			loadImage(ImageIds.cR);
			loadImage(ImageIds.cS);
			loadImage(ImageIds.cT);
			loadImage(ImageIds.cU);
			loadImage(ImageIds.cV);
			loadImage(ImageIds.cW);
			loadImage(ImageIds.cX);
			loadImage(ImageIds.cC);
			loadImage(ImageIds.cD);
			loadImage(ImageIds.cE);
			loadImage(ImageIds.cF);
			loadImage(ImageIds.cG);
			loadImage(ImageIds.cH);
			loadImage(ImageIds.cI);
			loadImage(ImageIds.cJ);
			loadImage(ImageIds.cK);
			loadImage(ImageIds.cL);
			loadImage(ImageIds.cM);
			loadImage(ImageIds.ck);
			loadImage(ImageIds.cl);
			loadImage(ImageIds.cm);
			loadImage(ImageIds.cn);
			loadImage(ImageIds.co);
			loadImage(ImageIds.cp);
			loadImage(ImageIds.cq);
			loadImage(ImageIds.cr);
			loadImage(ImageIds.cs);
			loadImage(ImageIds.ct);
			loadImage(ImageIds.cv);
			loadImage(ImageIds.cw);
			loadImage(ImageIds.cy);
			loadImage(ImageIds.cB);
			loadImage(ImageIds.cx);
			loadImage(ImageIds.cu);
			loadImage(ImageIds.cA);
			loadImage(ImageIds.ce);
			loadImage(ImageIds.cf);
			loadImage(ImageIds.cg);
			loadImage(ImageIds.ch);
			loadImage(ImageIds.ci);
			loadImage(ImageIds.cj);
			loadImage(ImageIds.cY);
			loadImage(ImageIds.cZ);
			loadImage(ImageIds.da);
			loadImage(ImageIds.db);
			loadImage(ImageIds.dc);
			loadImage(ImageIds.dd);
			loadImage(ImageIds.de);
			loadImage(ImageIds.df);
			loadImage(ImageIds.dg);
			loadImage(ImageIds.dh);
			loadImage(ImageIds.di);
			loadImage(ImageIds.bR);
			loadImage(ImageIds.bS);
			loadImage(ImageIds.bT);
			loadImage(ImageIds.bU);
			loadImage(ImageIds.bV);
			loadImage(ImageIds.bW);
			loadImage(ImageIds.bX);
			loadImage(ImageIds.bY);
			loadImage(ImageIds.bZ);
			loadImage(ImageIds.dj);
			loadImage(ImageIds.dk);
			loadImage(ImageIds.dl);
			loadImage(ImageIds.dm);
			loadImage(ImageIds.dn);
			loadImage(ImageIds.do_);
			loadImage(ImageIds.dp);
			loadImage(ImageIds.dq);
			loadImage(ImageIds.dr);
			loadImage(ImageIds.ds);
			loadImage(ImageIds.dt);
			loadImage(ImageIds.du);
			loadImage(ImageIds.h);
			loadImage(ImageIds.i);
			loadImage(ImageIds.j);
			loadImage(ImageIds.k);
			loadImage(ImageIds.m);
			loadImage(ImageIds.l);
			loadImage(ImageIds.n);
			loadImage(ImageIds.o);
			loadImage(ImageIds.p);
			loadImage(ImageIds.q);
			loadImage(ImageIds.r);
			loadImage(ImageIds.s);
			loadImage(ImageIds.t);
			loadImage(ImageIds.u);
			loadImage(ImageIds.v);
			loadImage(ImageIds.w);
			loadImage(ImageIds.y);
			loadImage(ImageIds.z);
			loadImage(ImageIds.A);
			loadImage(ImageIds.B);
			loadImage(ImageIds.C);
			loadImage(ImageIds.D);
			loadImage(ImageIds.E);
			loadImage(ImageIds.F);
			loadImage(ImageIds.G);
			loadImage(ImageIds.H);
			loadImage(ImageIds.I);
			loadImage(ImageIds.J);
			loadImage(ImageIds.K);
			loadImage(ImageIds.L);
			loadImage(ImageIds.M);
			loadImage(ImageIds.N);
			loadImage(ImageIds.O);
			loadImage(ImageIds.P);
			loadImage(ImageIds.Q);
			loadImage(ImageIds.R);
			loadImage(ImageIds.S);
			loadImage(ImageIds.T);
			loadImage(ImageIds.U);
			loadImage(ImageIds.V);
			loadImage(ImageIds.W);
			loadImage(ImageIds.X);
			loadImage(ImageIds.Y);
			loadImage(ImageIds.Z);
			loadImage(ImageIds.aa);
			loadImage(ImageIds.ab);
			loadImage(ImageIds.ac);
			loadImage(ImageIds.ad);
			loadImage(ImageIds.ae);
			loadImage(ImageIds.af);
			loadImage(ImageIds.ag);
			loadImage(ImageIds.ah);
			loadImage(ImageIds.ai);
			loadImage(ImageIds.al);
			loadImage(ImageIds.am);
			loadImage(ImageIds.an);
			loadImage(ImageIds.ao);
			loadImage(ImageIds.ap);
			loadImage(ImageIds.aq);
			loadImage(ImageIds.ar);
			loadImage(ImageIds.as);
			loadImage(ImageIds.at);
			loadImage(ImageIds.aj);
			loadImage(ImageIds.ak);
		}
		
		/**
		 * Removes finished enemies first and calls updateRound after each removal, so the win
		 * check sees the reduced count. The bottom-line loss check runs afterwards.
		 */
		private  void updateEnemies() {
			for (int i = 0; i < enemies.size(); i++) {
				if (((Enemy)enemies.elementAt(i)).shouldRemove()) {
					enemies.removeElementAt(i);
					updateRound();
				}
			}
			// Losing happens when any enemy's posY passes 695 scaled pixels. The position is
			// clamped to that line, state 4 is set, the pending bonuses are still banked, and the
			// game is saved before the loss music plays.
			for (int i = 0; i < enemies.size(); i++) {
				Enemy enemy_temp = (Enemy)enemies.elementAt(i);
				enemy_temp.syncLastPosition();
				if (enemy_temp.posY > MyActivity.scaleY*695.0F) {
					enemy_temp.posY = MyActivity.scaleY*695.0F;
					resetState();
					loadSprites();
					activateAll();
					state = 4;
					System.out.println("temp_gold:" + bonusOffsetA);
					coinCount2 += bonusOffsetA;
					coins += bonusOffsetB;
					bottomBtnState0 = bonusOffsetA;
					bottomBtnState1 = bonusOffsetB;
					bonusOffsetA = 0;
					bonusOffsetB = 0;

					try {
						saveGame();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					playMusic(R.raw.gameloss, false);

				}
			}
		}
		/**
		 * Turns the LevelTable cells for the current background and stage into BubbleSprites. x is
		 * scaled by unitSize, and y is measured upward from a baseline at 680 scaled pixels.
		 */
		private  void buildPath() {

			byte[][] arr;
			float x;
			float y;
			BubbleSprite bs ;

			arr = LevelTable.layouts[ backgroundIndex][ stageIndex];

			for (int i = 0; i < arr.length; i++) {
				x = arr[i][0];
				y = arr[i][1];
				bs = new BubbleSprite(x *Enemy.unitSize,
						680.0F*MyActivity.scaleY -y *Enemy.unitSize);
				listTheta.add(bs);
			}

			// 根据Y轴进行排序
			float[] tryElements = new float[listTheta.size()];

			for (int i = 0; i < listTheta.size(); i++) {
				tryElements[i] = ((BubbleSprite) listTheta.elementAt(i)).centerY;
			}

			// Exchange sort by centerY in ascending order, so the sprite with the smallest centerY
			// comes first in listTheta. It costs O(n²) comparisons.
			for (int i = 0; i < listTheta.size(); i++) {
				for (int j = listTheta.size() - 1; j > i; j--) {
					if (((BubbleSprite) listTheta.elementAt(i)).centerY > ((BubbleSprite) listTheta.elementAt(j)).centerY) {
						BubbleSprite temp = ((BubbleSprite) listTheta.elementAt(i));
						listTheta.setElementAt(((BubbleSprite) listTheta.elementAt(j)), i);
						listTheta.setElementAt(temp, j);
					}
				}
			}
		}
		/**
		 * Positions of the active group are synced first, then every bullet is tested against
		 * every enemy.
		 */
		private  void updateBullets() {
			Enemy enemy_temp;
			Sprite bullet;


			// selectedSlot picks which of the six sprite groups is active. Only that group's
			// lastPosition is updated.
			switch (selectedSlot) {
			case 0:
				for (int i = 0; i < drops.size(); i++) {
					((ScrollTrapSprite)drops.elementAt(i)).syncLastPosition();
				}
				break;
			case 1:
				for (int i = 0; i < blockList.size(); i++) {
					((ScrollBoatSprite)blockList.elementAt(i)).syncLastPosition();
				}
				break;
			case 2:
				for (int i = 0; i < group2.size(); i++) {
					((LeftRowSprite)group2.elementAt(i)).syncLastPosition();
				}
				break;
			case 3:
				for (int i = 0; i < bombSprites.size(); i++) {
					((ScrollFishSprite)bombSprites.elementAt(i)).syncLastPosition();
				}
				break;
			case 4:
				for (int i = 0; i < group4.size(); i++) {
					((RightRowSprite)group4.elementAt(i)).syncLastPosition();
				}
				break;
			case 5:
				for (int i = 0; i < dust.size(); i++) {
					((ScrollWaveSprite)dust.elementAt(i)).syncLastPosition();
				}
				break;
			}

			for (int i = 0; i < enemies.size(); i++) {
				enemy_temp = (Enemy)enemies.elementAt(i);

				for (int j = 0; j < bullets.size(); j++) {
					bullet = (Sprite)bullets.elementAt(j);

					if ((bullet.isProjectile()
							&& enemy_temp.isHitAt(bullet.posX,
									bullet.posY,
									bullet.centerOffset))) {
						if(bullet.isVariantTwo()) {
							// effectTimer is set to 6 on variant-two hits and on area hits.
							effectTimer = 6;
						}
						// Type 100 bullets pass through the enemy held in renderCallback and
						// damage any other enemy they hit.
						if (bullet.type == 100) {
							if (renderCallback == enemy_temp) {
								continue;
							} else {
								if (enemy_temp.onBulletHit(bullet.type, bullet.getPoints(), bullet.isVariantTwo())) { 
									addParticle((byte) 9, enemy_temp.centerX, enemy_temp.centerY);
									bullets.removeElementAt(j);
								}
							}
							continue;
						} else {
							if (bullet.isVariantTwo() && !bullet.isBonus()) {
								// Each variant-two, non-bonus hit raises the slot's counter. Once
								// it passes 4 it is held at 5, giving the sequence 1, 2, 3, 4, 5,
								// 5.
								angles[selectedSlot] += 1.0F;
								if (angles[selectedSlot] > 4.0F)
									angles[selectedSlot] = 5.0F;
							}

							// Type 105 affects every enemy in range of the bullet, not just the
							// one it hit. It is consumed only if at least one enemy was in range.
							// Its particle is drawn at the enemy that was hit.
							if (bullet.type == 105) {
								boolean disableEnemy = false;
								for (int d = 0; d < enemies.size(); d++) {
									Enemy eee = (Enemy)enemies.elementAt(d);
									if (eee.isInRange(bullet.posX,bullet.posY)) {
										eee.loadImageBytes(bullet.getPoints());
										effectTimer = 6;
										disableEnemy = true;
									}
								}

								if (disableEnemy) {
									if (bullet.isVariantTwo()) {
										addParticle((byte) 11, enemy_temp.centerX, enemy_temp.centerY);
									} else
										addParticle((byte) 9, enemy_temp.centerX, enemy_temp.centerY);
									bullets.removeElementAt(j);
								}
								continue;
							}

							if (enemy_temp.onBulletHit(bullet.type, bullet.getPoints(), bullet.isVariantTwo())) {
								bullets.removeElementAt(j);

								if (bullet.isVariantTwo()) {
									addParticle((byte) 11, enemy_temp.centerX, enemy_temp.centerY);
								} else {
									addParticle((byte) 9, enemy_temp.centerX, enemy_temp.centerY);
								}
							}
						}		
					}
				}
			}

		}

	}
