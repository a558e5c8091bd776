package game;

import android.app.AlertDialog;
import android.hardware.SensorEventListener;
import android.os.Handler;

import app.beam.ImageIds;
import app.beam.PressButton;
import app.beam.SnapScroller;

import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;

import java.io.IOException;
import java.util.Vector;

public final class GameScene extends BaseView implements SensorEventListener,InputListener{
	static byte state;
	public static int backgroundIndex;
	public static int frameCounter;

	private static Handler handler;
	private static int selectedSlot;
	private int dialogType;
	private int startLevel;
	private int endLevel;
	private int menuState;
	static Vector bullets;
	static Vector buttons;
	static Vector coinList;
	static Vector effects2;
	static Vector enemies;
	static Vector enemyQueue;
	static Vector drops;
	static Vector blockList;
	static Vector group2;
	static Vector bombSprites;
	static Vector group4;
	static Vector dust;
     
	
	
	
	private static float hintOffset;
	private static float hintX;
	private static boolean enabledFlag;
	
	private static float baseScale;
	private static int bonusCount;
	private static int delayTicks;
	static boolean paused3;
	private byte savedState;

	public static int hasItemA;
	public static int progress2;
	public static int[] rankBuffer;//武器等级
	public static int coins;
	public static int coinCount;

	/**
	 * One row per hasItemA tier and seven columns, matching hpTable's length. updateSlots
	 * subtracts from these in place.
	 */
	private static int[][] hitPointsTable = {{100, 100, 100, 100, 100, 100, 100}, {200, 200, 200, 200, 200, 200, 200},
			{300, 300, 300, 300, 300, 300, 300}};
	private float initX;
	private SnapScroller hudRenderer;
	boolean showHint;
	public static int coinCount2;

	
	private int itemCount;
	private int fallDelay;
	private boolean animating;
	private int killCount;
	private int attackCount;
	
	private int shotTimer;
	private int animIndex3;
	private int[][] armorFrames;
	private static  int[]hpTable={3,3,3,3,3,3,3};;
	private int hoverIndex;
	private boolean attackReady;
	private int[] bannerIds;
	private int dropCount;
	public static int bombCount2;
	private int[] frameIds;
	private int[] idleFrames;
	private float initY;
	private boolean buttonPressed2;
	private int delayFrames;
	/**
	 * One row per slot (six, matching the six touch slots and fallDelay 0 to 5). Columns 0 to 2
	 * are coinCount2 prices, columns 3 to 4 are coin prices, each indexed by the current rank.
	 */
	private static final int [][]levelTable={  {1000,2000,4000,10,20},{1250,2500,5000,12,24},{1500,3000,6000,14,28}  ,{1750,3500,7000,16,32}  ,{2000,4000,8000,18,36},  {2250,4500,9000,20,40}};
	static Vector listTheta;
	private int[] brickRows;
	private float anchorY;

	private int infoDialogType;
	public static int[][] gridBuffer;
	private int[] frameSeq;
	float cameraY;
	float cameraX;
	public static int progress;
	private int[] outroFrames;
	private int[] endFrames;
	int[] animIds;
	
	private int[] pairCount;
	private int[] angleTable;
	private int[] numberImages;
	public static int[] frames;
	public static int[] ids;
	public static int backIndex;
	private float accelY;
	private float accelX;
	private int[] bgIds;
	public static int hintCount;
	
	private int[] coinTable;
	private int[] gemTable;
	private int[] keyTable;
	private int[] doorTable;
	public static int foodCount;
	public static int ballCount;
	public static int bonus;
	public static int lives;
	public static int loadoutMode;
	
	/**
	 * kind2 0 is a press and kind2 1 a release. The restart button at (406, 815) only arms
	 * buttonPressed2 on press. It fires on release only if the finger is still inside the same
	 * circle, and any release disarms it.
	 */
	private void handleTouch(int kind2, float x2, float y2) {
		int i;
		
		int j;
		switch(kind2){
		case 0:
			
			if (dialogType == 0) {
				if (ballCount == 1) {
					// A fixed two-step sequence. First the upgrade button must be tapped, then the
					// circle at (60, 807). The second tap switches to state 16 and clears
					// ballCount, so this branch runs only once.
					switch (shotTimer) {
					case 0:
						// Hit areas are given in design coordinates scaled by
						// MyActivity.scaleX/scaleY. Circle radii use scaleX only.
						if (x2 > 94.0f * MyActivity.scaleX && y2 > 292.0f * MyActivity.scaleY
								&& x2 < 204.0f * MyActivity.scaleX && y2 < 333.0f * MyActivity.scaleY) {
							upgradeWeapon();
							shotTimer = 1;
						}
						break;
					case 1:
						if (Math.hypot(x2 - (60.0f * MyActivity.scaleX), y2 - (807.0f * MyActivity.scaleY)) < 40.0f * MyActivity.scaleX) {
							
							savedState = state;
							state = 16;
							ballCount = 0;
							try {
								// A failed save is only printed. The in-memory values stay
								// changed.
								saveGame();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						break;
						
					}
				
				}else {
					if (loadoutMode == 1) {
						// itemCount steps through two taps. The first preselects slot 1. The
						// second opens its dialog, ends loadoutMode and saves.
						switch (itemCount) {
						
						case 0:
							if (x2 > 183.0f * MyActivity.scaleX && y2 > 410.0f * MyActivity.scaleY
									&& x2 < 307.0f * MyActivity.scaleX && y2 < 512.0f * MyActivity.scaleY ) {
								itemCount=1;
								fallDelay=1;
							  }
							break;
						case 1:
							if (x2 > 298.0f * MyActivity.scaleX && y2 > 289.0f * MyActivity.scaleY
									&& x2 < 413.0f * MyActivity.scaleX && y2 < 333.0f * MyActivity.scaleY ) {
								if (fallDelay > 0) {
									dialogType=fallDelay;
								}
								loadoutMode=0;
								try {
									saveGame();
								} catch (IOException e) {
									e.printStackTrace();
								}
							  }
							break;
							
						}
					
					}else {
						// While the hint is shown, any tap only dismisses it and nothing
						// underneath reacts.
						if (showHint) {
							showHint=false;
						}else {
							if (x2 < 100.0f * MyActivity.scaleX && y2 > 750.0f * MyActivity.scaleY ) {
								savedState = state;
								state = 16;
							}
							if (Math.hypot(x2 - (406.0f * MyActivity.scaleX), y2 - (815.0f * MyActivity.scaleY)) < 50.0f * MyActivity.scaleX) {
								buttonPressed2 = true;
							}
							// Six slot buttons in 3 columns by 2 rows, centred 153 apart
							// horizontally and 142 vertically from (93, 469). Example: i = 4 gives
							// column 1, row 1, centre (246, 611). Only slots below progress2 can
							// be selected.
							for(i=0;i<6;i++) {
								 j=i%3;
								int k=i/3;
								 if (Math.hypot(x2 - (93.0f * MyActivity.scaleX+j*(153.0f * MyActivity.scaleX)), y2 - (469.0f * MyActivity.scaleY+k*(142.0f * MyActivity.scaleY))) < 50.0f * MyActivity.scaleX) {
									if (i<progress2) {
										fallDelay=i;
									}
									
								  }
							}
							if (x2 > 94.0f * MyActivity.scaleX && y2 > 292.0f * MyActivity.scaleY
									&& x2 < 204.0f * MyActivity.scaleX && y2 < 333.0f * MyActivity.scaleY) {
								upgradeWeapon();
							}else {
								if (x2 > 300.0f * MyActivity.scaleX && y2 > 291.0f * MyActivity.scaleY
										&& x2 < 409.0f * MyActivity.scaleX && y2 < 333.0f * MyActivity.scaleY ) {
									// Slot 0 never opens a dialog, so dialogType is 0 (no dialog)
									// or 1 to 5, the same as the chosen slot.
									if (fallDelay > 0) {
										dialogType=fallDelay;
									}
								  }
							}
						}
					}
					
				}
				
				
				
			}else {
				
				if (showHint) {
					showHint=false;
				}else {
					if (Math.hypot(x2 - panelCenterX,y2 - 515.0f * MyActivity.scaleY)<30.0f * MyActivity.scaleX) {
						dialogType=0;
					}else {
                         if (x2 > 283.0f * MyActivity.scaleX && y2 > 338.0f * MyActivity.scaleY
								&& x2 < 395.0f * MyActivity.scaleX && y2 < 376.0f * MyActivity.scaleY) {
                        	// The three rows buy +10, +50 and +100 of frames[dialogType], priced
                        	// at armorFrames[dialogType-1][0], [1] and [2]. The count is clamped
                        	// at 999, so 960 plus 50 ends at 999.
                        	switch (dialogType) {
                        	case 1:
            					 if (coinCount2>=armorFrames[dialogType-1][0]) {
             						coinCount2-=armorFrames[dialogType-1][0];
             						frames[1]+=10;
             						if (frames[1]>999) {
     									frames[1]=999;
     								}
             					}else {
             						showHint=true;
             					}
                        		 break;
                        	case 2:
                        		 if (coinCount2>=armorFrames[dialogType-1][0]) {
          						coinCount2-=armorFrames[dialogType-1][0];
          						frames[2]+=10;
          						if (frames[2]>999) {
      								frames[2]=999;
      							}
          					}else {
          						showHint=true;
          					}
                        		 break;
                          case 3:
                        	
                        	  if (coinCount2>=armorFrames[dialogType-1][0]) {
           						coinCount2-=armorFrames[dialogType-1][0];
           						frames[3]+=10;
           						if (frames[3]>999) {
       								frames[3]=999;
       							}
           					}else {
           						showHint=true;
           					}
                              break;
                          case 4:
                        	  if (coinCount2>=armorFrames[dialogType-1][0]) {
            						coinCount2-=armorFrames[dialogType-1][0];
            						frames[4]+=10;
            						if (frames[4]>999) {
        								frames[4]=999;
        							}
            					}else {
            						showHint=true;
            					}
                                break;
                          case 5:
                        	  if (coinCount2>=armorFrames[dialogType-1][0]) {
             						coinCount2-=armorFrames[dialogType-1][0];
             						frames[5]+=10;
             						if (frames[5]>999) {
         								frames[5]=999;
         							}
             					}else {
             						showHint=true;
             					}
                                break;
                        	
                        	
                        	}
							
						}else {
							if (x2 > 283.0f * MyActivity.scaleX && y2> 393.0f * MyActivity.scaleY
									&& x2 < 395.0f * MyActivity.scaleX && y2< 432.0f * MyActivity.scaleY) {
								switch (dialogType) {
	                        	case 1:
	                        		if (coinCount2>=armorFrames[dialogType-1][1]) {
	     						coinCount2-=armorFrames[dialogType-1][1];
	     						frames[1]+=50;
	     						if (frames[1]>999) {
									frames[1]=999;
								}
	     					}else {
	     						showHint=true;
	     					}
	      							
	                         break;	                        	
	                        case 2:
	                        	 if (coinCount2>=armorFrames[dialogType-1][1]) {
	 						coinCount2-=armorFrames[dialogType-1][1];
	 						frames[2]+=50;
	 						if (frames[2]>999) {
									frames[2]=999;
								}
	 					}else {
	 						showHint=true;
	 					}
	                        		break;
	                       case 3:
	                    	   if (coinCount2>=armorFrames[dialogType-1][1]) {
	      						coinCount2-=armorFrames[dialogType-1][1];
	      						frames[3]+=50;
	      						if (frames[3]>999) {
									frames[3]=999;
								}
	      					}else {
	      						showHint=true;
	      					}
	                              break;
	                       case 4:
	                    	   if (coinCount2>=armorFrames[dialogType-1][1]) {
	      						coinCount2-=armorFrames[dialogType-1][1];
	      						frames[4]+=50;
	      						if (frames[4]>999) {
									frames[4]=999;
								}
	      					}else {
	      						showHint=true;
	      					}
	                           break;
	                       case 5:
	                    	   if (coinCount2>=armorFrames[dialogType-1][1]) {
	             						coinCount2-=armorFrames[dialogType-1][1];
	             						frames[5]+=50;
	             						if (frames[5]>999) {
										frames[5]=999;
									}
	             					}else {
	             						showHint=true;
	             					}
	                              break;   
								}
								}else {
								if (x2 > 283.0f * MyActivity.scaleX && y2> 444.0f * MyActivity.scaleY
										&& x2 < 395.0f * MyActivity.scaleX && y2< 484.0f * MyActivity.scaleY) {
									
									switch (dialogType) {
		                        	case 1:
		                        		if (coinCount2>=armorFrames[dialogType-1][2]) {
		     						coinCount2-=armorFrames[dialogType-1][2];
		     						frames[1]+=100;
		     						if (frames[1]>999) {
										frames[1]=999;
									}
		     					}else {
		     						showHint=true;
		     					}
		      							
		                         break;	                        	
		                        case 2:
		                        	 if (coinCount2>=armorFrames[dialogType-1][2]) {
		 						coinCount2-=armorFrames[dialogType-1][2];
		 						frames[2]+=100;
		 						if (frames[2]>999) {
										frames[2]=999;
									}
		 					}else {
		 						showHint=true;
		 					}
		                        		break;
		                       case 3:
		                    	   if (coinCount2>=armorFrames[dialogType-1][2]) {
		      						coinCount2-=armorFrames[dialogType-1][2];
		      						frames[3]+=100;
		      						if (frames[3]>999) {
										frames[3]=999;
									}
		      					}else {
		      						showHint=true;
		      					}
		                             break;
		                       case 4:
		                    	   if (coinCount2>=armorFrames[dialogType-1][2]) {
		      						coinCount2-=armorFrames[dialogType-1][2];
		      						frames[4]+=100;
		      						if (frames[4]>999) {
										frames[4]=999;
									}
		      					}else {
		      						showHint=true;
		      					}
		                           break;
		                       case 5:
		                    	   if (coinCount2>=armorFrames[dialogType-1][2]) {
		             						coinCount2-=armorFrames[dialogType-1][2];
		             						frames[5]+=100;
		             						if (frames[5]>999) {											
										frames[5]=999;
									}
		             					}else {
		             						showHint=true;
		             					}
		                              break;   
									}
								}
							}
						}
					}

				}
				
				
			}
			
			break;
		case 1:
			 if (buttonPressed2) {
				 if (Math.hypot(x2 - (406.0f * MyActivity.scaleX), y2 - (815.0f * MyActivity.scaleY)) < 50.0f * MyActivity.scaleX) {
					 resetGame();
					 // cameraY starts at the length of the frame table for the current background.
					 // A backgroundIndex outside 0 to 4 leaves cameraY as it was.
					 switch (backgroundIndex) {
					case 0:
						 cameraY=bgIds.length;
						break;
					case 1:
						 cameraY=coinTable.length;
						break;
					case 2:
						 cameraY=gemTable.length;
						break;
					case 3:
						 cameraY=keyTable.length;
						break;
					case 4:
						 cameraY=doorTable.length;
						break;

					}
					 state=17;
					 playSound(R.raw.button_yes);
					}
			 }
			 buttonPressed2=false;
			break;
			
		}
	
		
	}
	public static void updateSlots( int j,int difficulty) {
		// Pairs of j share a column (j/2, so j 4 and 5 both hit column 2). hasItemA selects the
		// row and must be 0 to 2. Afterwards every hpTable entry is rebucketed, not just the one
		// that changed.
		hitPointsTable[hasItemA][j/2]-=difficulty;
		
		// Band width is 25 times (hasItemA + 1), so each row's full starting value (100, 200, 300)
		// lands in band 3. Example with hasItemA 1: 200 minus 60 gives 140, which is below 150, so
		// the entry becomes 2. Anything below 0 becomes -1.
		for (int i = 0; i < hpTable.length; i++) {
			switch (hasItemA) {
			case 0:
				if (hitPointsTable[hasItemA][i]<0) {
					hpTable[i]=-1;
				}else if (hitPointsTable[hasItemA][i]<25) {
					hpTable[i]=0;
				}else if (hitPointsTable[hasItemA][i]<50) {
					hpTable[i]=1;
				}else if (hitPointsTable[hasItemA][i]<75) {
					hpTable[i]=2;
				}else if (hitPointsTable[hasItemA][i]>75) {
					hpTable[i]=3;
				}
				
				break;
			case 1:
				if (hitPointsTable[hasItemA][i]<0) {
					hpTable[i]=-1;
				}else if (hitPointsTable[hasItemA][i]<50) {
					hpTable[i]=0;
				}else if (hitPointsTable[hasItemA][i]<100) {
					hpTable[i]=1;
				}else if (hitPointsTable[hasItemA][i]<150) {
					hpTable[i]=2;
				}else if (hitPointsTable[hasItemA][i]>150) {
					hpTable[i]=3;
				}
				
				break;
			case 2:
				if (hitPointsTable[hasItemA][i]<0) {
					hpTable[i]=-1;
				}else if (hitPointsTable[hasItemA][i]<75) {
					hpTable[i]=0;
				}else if (hitPointsTable[hasItemA][i]<150) {
					hpTable[i]=1;
				}else if (hitPointsTable[hasItemA][i]<225) {
					hpTable[i]=2;
				}else if (hitPointsTable[hasItemA][i]>225) {
					hpTable[i]=3;
				}
				
				break;

			}
			

		}
	
	}
	static void access$1700(GameScene gameScene, float f) {
		// The float argument is not read. cameraX always becomes 0.
		gameScene.cameraX=0;
	}
	
	
	public static int difficulty;
	private void spawnUnits() {
		int i;
		for(i=0;i<4;i++) {
			ScrollTrapSprite scrollSprite2 = new ScrollTrapSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			drops.add(scrollSprite2);
		}
		// Each group holds at most 4 sprites, taken from frames[k] clamped to 4. The trap group
		// always gets 4. All start 60 design pixels below anchorY.
		for(i=0;i<(frames[1]>4?4:frames[1]);i++) {
			ScrollBoatSprite scrollSprite2 = new ScrollBoatSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			blockList.add(scrollSprite2);
		}
		for(i=0;i<(frames[2]>4?4:frames[2]);i++) {
			LeftRowSprite scrollSprite2 = new LeftRowSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			group2.add(scrollSprite2);
		}
		for(i=0;i<(frames[3]>4?4:frames[3]);i++) {
			ScrollFishSprite scrollSprite2 = new ScrollFishSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			bombSprites.add(scrollSprite2);
		}
		for(i=0;i<(frames[4]>4?4:frames[4]);i++) {
			RightRowSprite scrollSprite2 = new RightRowSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			group4.add(scrollSprite2);
		}
		for(i=0;i<(frames[5]>4?4:frames[5]);i++) {
			ScrollWaveSprite scrollSprite2 = new ScrollWaveSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			dust.add(scrollSprite2);
		}
		
	}
	private void updateFrame() {
		hudRenderer.settle();
		
		// The animation advances every third frame and wraps at frameSeq.length.
		if(frameCounter%3==0) {
			animIndex3++;
			animIndex3=animIndex3%frameSeq.length;
		}
		spawnSlow();
		spawnRare();
		spawnFast();
		spawnMedium();
		
		updateBullets2();
		
		spawnWave();
		
		advanceFrame();
	}
	
	
	private static void spawnWave() {
		// Adds one type-5 particle every 150 frames at a fixed x and a random y above bottomY
		// minus 66 design pixels.
		if (frameCounter%150==0) {
			addParticle((byte)5,originX+130.0f*MyActivity.scaleX,randomInt((int)(bottomY-66.0f*MyActivity.scaleY)));
		}
	}
	
	
	private void upgradeWeapon() {
		if (rankBuffer[fallDelay]<5) {
			if (rankBuffer[fallDelay]<3) {
				// Ranks 0 to 2 are paid from coinCount2 using levelTable columns 0 to 2. Ranks 3
				// and 4 are paid from coins using columns 3 and 4. Rank 5 is the cap and does
				// nothing. Example: slot 1 at rank 0 costs 1250 coinCount2, and at rank 3 it costs
				// 12 coins.
				if (coinCount2>=levelTable[fallDelay][rankBuffer[fallDelay]]) {
					coinCount2-=levelTable[fallDelay][rankBuffer[fallDelay]];
					rankBuffer[fallDelay]++;
					playSound(R.raw.weapon_levelup);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					showHint=true;
				}
			}else {
				if (coins>=levelTable[fallDelay][rankBuffer[fallDelay]]) {
					coins-=levelTable[fallDelay][rankBuffer[fallDelay]];
					rankBuffer[fallDelay]++;
					playSound(R.raw.weapon_levelup);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					showHint=true;
				}
			}
		}
	}
	

	private void openPanelA() {
		resetGame();
		cameraY=(float)endFrames.length;
	}
	private void exchangeGemsForCoins() {
		// Exchanges 1 coin for 200 coinCount2.
		if (coins>0) {
			coins--;
			coinCount2+=200;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			showHint=true;
		}
	}


	private void unlockTier2() {
		// Reachable from difficulty 0 or 1. unlockTier1 only upgrades from 0.
		if (difficulty!=2) {
			if (coins>=79) {
				coins-=79;
				difficulty=2;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
			
		}
	}


	private void unlockTier1() {
		if (difficulty==0) {
			if (coins>=39) {
				difficulty=1;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				coins-=39;
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
			
		}
		
	}


	private void unlockPackTwo() {
		// Reachable from hasItemA 0 or 1. unlockPackOne only upgrades from 0. hasItemA later
		// indexes hitPointsTable rows.
		if (hasItemA != 2) {
			if (coins >= 59) {
				coins -= 59;
				hasItemA=2;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
				
			} else {
				showHint=true;
			}
		
		}
		
	}


	private void unlockPackOne() {
		if (hasItemA==0) {
			if (coins>=18) {
				coins-=18;
				hasItemA=1;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
		}
	}

	
	private void buyItemC() {
		if (coins>=5) {
			coins-=5;
			coinCount++;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			showHint=true;
		}
	}
	private void buyItemB() {
		if (coins>=2) {
			coins-=2;
			hintCount++;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			showHint=true;
		}

	}
	private void buyItemA() {
		if (coins>=2) {
			coins-=2;
			bonus++;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			showHint=true;
		}

	}
	
	
	
	
	private void buyCrystal() {
		// The coinCount2 purchases are only accepted when menuState is 0.
		if (menuState == 0) {
			if (coinCount2>=698) {
				coinCount2-=698;
				lives++;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
		}
	}
	
	private void buyBoost() {
		if (menuState == 0) {
			if (coinCount2>=388) {
				coinCount2-=388;
				bombCount2++;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
		}
	}
	
	private void buyFood() {
		if (menuState == 0) {
			if (coinCount2>=196) {
				coinCount2-=196;
				foodCount++;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
		}
	}
	
	private void startRound() {
		attackCount = randomInt(5);
		
		// stageIndex starts at -1 and becomes 0 here when a round begins.
		stageIndex = 0;
		killCount = 0;
		dropCount = 0;
		
	}
	
	public static int stageIndex =-1;

		private static void initLayout() {
	
		
		// Runs once, until enabledFlag is cleared elsewhere. hintX is minus half the hint image
		// width, using integer division.
		if (!enabledFlag) {
			enabledFlag = true;
			hintX=-loadBitmap(ImageIds.hintImage).getWidth()/2;
			hintOffset=0;
			bonusCount=0;
			delayTicks=0;
			paused3=false;
		}
		
		
	}
	


		/**
		 * Always takes element 0 of the selected group. Groups 1 to 5 are only filled when
		 * frames[k] is positive, so an empty group makes elementAt(0) throw. The 20-frame delay
		 * and attackReady are set whatever the slot.
		 */
		private void triggerActive() {
			switch (selectedSlot) {
			case 0:
				ScrollTrapSprite scrollSprite2 = (ScrollTrapSprite) drops.elementAt(0);
				scrollSprite2.startFall();
				break;
			case 1:
				ScrollBoatSprite scrollSprite7 = (ScrollBoatSprite) blockList.elementAt(0);
				scrollSprite7.startFall();
				break;
			case 2:
				LeftRowSprite scrollSprite5 = (LeftRowSprite) group2.elementAt(0);
				scrollSprite5.startFall();
				break;	
				
			case 3:
				ScrollFishSprite scrollSprite4 = (ScrollFishSprite) bombSprites.elementAt(0);
				scrollSprite4.startFall();
				break;		
				
			case 4:
				RightRowSprite scrollSprite6 = (RightRowSprite) group4.elementAt(0);
				scrollSprite6.startFall();
				break;	
				
				
			case 5:
				ScrollWaveSprite scrollSprite3 = (ScrollWaveSprite) dust.elementAt(0);
				scrollSprite3.startFall();
				break;
		
		}
		delayFrames=20;
		attackReady=true;
	}


		private static boolean allLevelsMax() {
		boolean flag=true;
		// True only when every entry equals 15. An empty ids array gives true.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i]!=15) {
				flag=false;
			}
		}
			return flag;
	}


		private void openPanelZ() {
			resetGame();
			cameraY=(float)outroFrames.length;
		}
	
	private static void updateListeners() {
		for (int i = 0; i < buttons.size(); i++) {
			((PressButton) buttons.elementAt(i)).release();
		}
		
	}

	



	final void showExitDialog2() {
		// Confirm goes to RestartClickListener and cancel to ResumeClickListener.
		new AlertDialog.Builder(MyActivity.instance)
		.setMessage("是否返回主菜单?")
		.setPositiveButton("确定", new RestartClickListener(this))
		.setNegativeButton("取消", new ResumeClickListener(this))
		.show();
	}
	
	private void openPanelC() {
		resetGame();
		cameraY=(float)animIds.length;		
	}
	

}
