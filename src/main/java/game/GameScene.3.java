package game;

import android.app.AlertDialog;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

import app.beam.ImageIds;
import app.beam.LootSprite;
import app.beam.Sprite;
import app.beam.TimedSprite;
import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;
import java.util.Vector;

// Game screen: weapon rank and menu drawing, touch handling on the equip screen,
// and the per-frame updates of enemies, sprites and effects.
public final class GameScene extends BaseView implements SensorEventListener, InputListener{
	
	public static int frameCounter;
	private static Handler handler;
	static byte state;
	private static byte nextState;
	private static byte hintStage;
	private static byte pendingStage;
	private static float offsetX;
	private static float offsetY;
	private static int sceneTimer;
	private static int selectedSlot;
	private static int bonusCount;
	private static float hintX;
	private static float hintOffset;
	private static boolean enabledFlag;
	private static int delayTicks;
	static String cacheKey;
	private static int effectTimer;
	private static int attackCooldown;
	private static int stepIndex;
	private static float spawnX;
	private static float panOffset;
	public static int backgroundIndex;
	public static int stageIndex = -1;
	/**
	 * Base damage per weapon, indexed by bullet type minus 101, so index 0 is type 101 and index 5
	 * is type 106.
	 */
	private static final int[] damageTable = {20, 10, 25, 25, 30, 40};
	public static int progress2;
	public static int[] rankBuffer;
	public static int ammo;
	public static int[] frames;
	public static int lives;
	static Vector bullets;
	static Vector adornmentsList;
	static Vector enemies;
	static Vector bossEnemies;
	static Vector coinList;
	static Vector effects2;
	static Vector listTheta;
	static Vector bubbleList;
	static Vector drops;
	static Vector blockList;
	static Vector group2;
	static Vector bombSprites;
	static Vector group4;
	static Vector dust;
	public static boolean[] active;
	private boolean buyPressed;
	private boolean exitPressed;
	private boolean buttonPressed;
	private float accumulatedTilt;
	private float ballAngle;
	int anchorX;
	private int fallDelay;
	private boolean animating;
	boolean showHint;
	private int bottomBtnState0;
	private int bottomBtnState1;
	private int bottomBtnState2;
	private float dragStartX;
	private float dragStartY;
	private boolean isClosed;
	private float cursorX;
	private float cursorY;
	private int[] bossSequence;
	private int[] dirs;
	private int[] savedSlots;
	private int bulletType;
	private int[] numberImages;
	private int scrollY;
		
	private static void drawPlayerSlots() {
	for (int type = 0; type < 6; type++) {
		if (progress2 > type) {
			for (int i = 0; i < 5; i++) {
			// Each weapon type gets a row of five stars: column type%3 is 153 apart and row type/3
			// is 142 apart. An empty star is drawn under every position, the first
			// rankBuffer[type] are filled, and filled stars at index 3 and 4 are gold. Ranks above
			// 5 still show five stars.
			drawImage(ImageIds.starEmpty, MyActivity.scaleX * 36 + i * (MyActivity.scaleX * 23) + type % 3 * (MyActivity.scaleX * 153), 515 * MyActivity.scaleY + type / 3 * (MyActivity.scaleY * 142), 0x14, 0);
	
				if (i < rankBuffer[type]) {
					if (i > 2)
						drawImage(ImageIds.starGold, MyActivity.scaleX * 36 + i * (MyActivity.scaleX * 23) + type % 3 * (MyActivity.scaleX * 153), 515 * MyActivity.scaleY + type / 3 * (MyActivity.scaleY * 142), 0x14, 0);
					else
						drawImage(ImageIds.starNormal, MyActivity.scaleX * 36 + i * (MyActivity.scaleX * 23) + type % 3 * (MyActivity.scaleX * 153),
								515 * MyActivity.scaleY + type / 3 * (MyActivity.scaleY * 142), 0x14, 0);
				}
			}
		}
	}
	}
	
	private void drawWeaponSlots(){
		for(int j = 0 ;j < 5 ;j ++)
	    {
		   
		  drawImage(ImageIds.starEmpty,  MyActivity.scaleX * 275 + j * (MyActivity.scaleX * 23), MyActivity.scaleY * 101, 0x14, 0);
		  // fallDelay indexes rankBuffer here, so it must be a weapon index from 0 to 5.
		  if(j < rankBuffer[fallDelay])
		  {
		  if(j>2)
			  drawImage(ImageIds.starGold, MyActivity.scaleX * 275 + j * (MyActivity.scaleX * 23), MyActivity.scaleY * 101,  20, 0);
		  else
		  drawImage(ImageIds.starNormal, MyActivity.scaleX * 275 + j * (MyActivity.scaleX * 23), MyActivity.scaleY * 101, 20, 0);
		   }
	    }
	}

	private void drawMenu() {
		// The translucent black fill dims whatever was drawn beneath the menu.
		canvas.drawColor(0xaa000000);
		drawImage(ImageIds.menuTitle,halfWidth,MyActivity.scaleY*100, 17, 0);
		if(!isClosed)
		{
			drawImage(ImageIds.menuLeftButton,MyActivity.scaleX*75,MyActivity.scaleY*590, 36, 0);
		}else
		{
			drawImage(ImageIds.menuLeftButtonPressed,MyActivity.scaleX*75,MyActivity.scaleY*590, 36, 0);
		}
		if(!animating)
		{
			drawImage(ImageIds.menuRightButton,MyActivity.scaleX * 405,MyActivity.scaleY * 590, 40, 0);
		}else
		{
			drawImage(ImageIds.menuRightButtonPressed,MyActivity.scaleX * 405,MyActivity.scaleY * 590, 40, 0);
		}
			drawNumber(numberImages,bottomBtnState0,205 * MyActivity.scaleX,MyActivity.scaleY * 400);
			drawNumber(numberImages,bottomBtnState1,205 * MyActivity.scaleX,MyActivity.scaleY * 440);
	}
	
	private void drawAboutText(){
		canvas.drawColor(0xff7a4a26);
		// y advances by h before each line after the first, giving rows 34 scaled units apart.
		float x = 50 * MyActivity.scaleX,y = 120 * MyActivity.scaleY,size = 25 * MyActivity.scaleX;
		float h = 34 * MyActivity.scaleY;
		drawText("关于：",x,y,0xffffffff,size,0x14);
		drawText("程序：水果保卫战",x,y += h,0xffffffff,size,0x14);
		drawText("应用类型：策略休闲",x,y += h,0xffffffff,size,0x14);
		drawText("版本号：V1.0.3",x,y += h,0xffffffff,size,0x14);
		drawText("制作商：示例游戏工作室",x,y += h,0xffffffff,size,0x14);
		drawText("客服邮箱：service@mail.example",x,y += h,0xffffffff,size,0x14);
		drawText("客服电话：010-55550123",x,y += h,0xffffffff,size,0x14);
		drawText("游戏交流QQ群：100000001",x,y += h,0xffffffff,size,0x14);
		drawText("示例游戏工作室同时负责",x,y += h,0xffffffff,size,0x14);
		drawText("处理本游戏运营的相关客户服务及技",x,y += h,0xffffffff,size,0x14);
		drawText("术支持。",x,y += h,0xffffffff,size,0x14);
	}

	static void applyDialogState(byte requested) {
		state = 40;
	}
	
	//加特效动画  动画种类，x坐标，y坐标
	public static void addEffect(byte type,float x,float y) 
	{
		LootSprite _p=new LootSprite(type,x,y);
		effects2.add(_p);
	}
	
	public static void addSpark(byte type,float x,float y,int life) 
	{
		// Sparks share coinList with orbits, so updateSparks moves and removes both.
		OrbitSprite _p=new OrbitSprite((byte) 0,x,y,life);
		coinList.add(_p);
	}

	//加子弹  子弹种类，x，y，发射方，朝向，是否升级；伤害按武器等级加成
	private static void addBullet(byte type,float x,float y,int owner,int orientation,boolean isUpgrade12) 
	{
		int gackDamage=0;
		switch(type){
			case 101:
				// Damage is the base from damageTable scaled up by 10% per weapon rank and
				// truncated. For type 103 at rank 3, that is 25 * 1.3 = 32.5, stored as 32. Types
				// outside 101..106 keep 0 damage.
				gackDamage=(int)(damageTable[0]*(1+rankBuffer[0]*0.1f));
				break;
			case 102:
				gackDamage=(int)(damageTable[1]*(1+rankBuffer[1]*0.1f));
				break;
			case 103:
				gackDamage=(int)(damageTable[2]*(1+rankBuffer[2]*0.1f));
				break;
			case 104:
				gackDamage=(int)(damageTable[3]*(1+rankBuffer[3]*0.1f));
				break;
			case 105:
				gackDamage=(int)(damageTable[4]*(1+rankBuffer[4]*0.1f));
				break;
			case 106:
				gackDamage=(int)(damageTable[5]*(1+rankBuffer[5]*0.1f));
				break;
			default:
				break;
		}
		Sprite _p = new Sprite(type,x,y,owner,gackDamage,orientation,isUpgrade12);
		bullets.add(_p);
	}
	
	/*=========================================
	提供给外部的添加怪方法
	==========================================*/ 
	public static void addEnemy(byte type,int x,int y,boolean isMove) 
	{
			Enemy _e= new Enemy(type,x,y,backgroundIndex,false);
			enemies.add(_e);
			// Type 105 sets the first two active flags.
			if(type==105){
				active[1]=true;
				active[0]=true;
			}
	}
	
	public static void setTouchPoint(float tx, float ty) {
                // Marks that a touch point is pending; spawnX and panOffset hold its coordinates.
                stepIndex = 100;
		spawnX=tx;
		panOffset=ty;
	}

	public static void addOrbit(float x, float y, float speed,
			float direction, int color, int type) {
		OrbitSprite _p=new OrbitSprite(x, y, speed, direction, color, type);
		coinList.add(_p);
	}
	
	public static void spawnBullets(float x, float y, int owner) {
		for (int i = 0; i < rankBuffer[3] + 3; i++) {
			Sprite vert = new Sprite(x, y, i, owner);
			bullets.add(vert);
		}
	}

	private void onTouch(int action, float touchX, float touchY) {
			int bc = 0;
			switch(action){
						case 0:
							float distance1 = (float) Math.hypot(touchX - 50 * MyActivity.scaleX, touchY - 805 * MyActivity.scaleY);
							
							float left = 50 * MyActivity.scaleX;
							// The start button only arms on touch down. It fires on release only
							// if the finger is still inside the same rectangle.
							if (touchX > 131 * MyActivity.scaleX 
									&& touchY > 613 * MyActivity.scaleY
									&& touchX < 343 * MyActivity.scaleX
									&& touchY < 678 * MyActivity.scaleY) 
							{
								 buttonPressed=true;
							}
							if (touchX > 258 * MyActivity.scaleX && touchY >778 * MyActivity.scaleY && touchX < 332 * MyActivity.scaleX && touchY <850 * MyActivity.scaleY)
							{
								System.out.println("buy weapon0");
								// The buy buttons break out of the switch, so a touch on them
								// never starts a weapon drag. With fewer than 3 slots the prompt
								// uses 18; the next slot uses 40.
								if(ammo < 3)
								{
									anchorX = 18;
									nextState = 34;
									state = 39;
									hintStage=1;
									pendingStage = 0;
									break;
								} else
									if (ammo < 4&&progress2==3)
								{
										anchorX = 40;
										nextState = 34;
										state = 39;
										hintStage=1;
										pendingStage = 0;
										break;
								}	
							} else
							if (touchX >347 * MyActivity.scaleX && touchY >779 * MyActivity.scaleY && touchX <442 * MyActivity.scaleX && touchY <850  * MyActivity.scaleY)
								{
									System.out.println("buy weapon1");
									System.out.println("haveWeaponNum:" + ammo);
									if (ammo < 3) 
									{
										anchorX = 18;
										nextState = 34;
										state = 39;
										hintStage=1;
										pendingStage = 0;
										break;
									} else 
										if (ammo < 4&&ammo==3)
									{
											System.out.println("购买栏位2");
											anchorX = 40;
											nextState = 34;
											state = 39;
											hintStage=1;
											pendingStage = 0;
											break;
									}
								}
							for (int i = 0; i < 6; i++) 
							{
								// Weapon icons sit in a 3-column grid: column i%3 is 113 apart
								// from x 125, row i/3 is 132 apart from y 190, all scaled. A touch
								// within 35 scaled units picks the weapon, but only if it is
								// pickable and i is below progress2.
								if (dirs[i] == 1&& i < progress2&& Math.hypot(touchX -(125 * MyActivity.scaleX + i % 3 * (113 * MyActivity.scaleX)), touchY -(190 * MyActivity.scaleY + i / 3 * (132 * MyActivity.scaleY))) < 35 * MyActivity.scaleX) 
								{
									bulletType = i;
									dragStartX = touchX;
									dragStartY = touchY;
									// Both values are 0 here because the drag origin was just set.
									// Action 2 turns them into the drag offset.
									accumulatedTilt = touchX - dragStartX;
									ballAngle = touchY - dragStartY;
									dirs[bulletType] = 0;
								}
						}
						break;
						case 1:
							if(buttonPressed)
							{
								if(touchX > 131 * MyActivity.scaleX 
								&& touchY > 613 * MyActivity.scaleY
								&& touchX < 343 * MyActivity.scaleX
								&& touchY < 678 * MyActivity.scaleY)
							    {
									// The equip screen's images are freed before the state
									// switches away from it.
									freeImage(ImageIds.equipBackground);
					                freeImage(ImageIds.equipPanel);
					                freeImage(ImageIds.equipWeapons);
					                freeImage(ImageIds.equipSlots);
					                freeImage(ImageIds.equipBackButton);
					                freeImage(ImageIds.equipStartButton);
					                freeImage(ImageIds.equipStars);
									state=1;
									playSound(R.raw.button_yes);
											
									}
							}
							buttonPressed=false;
							if (bulletType != -1) 
							{
								for (; bc < 4; bc++) 
								{
									// Loadout slot bc is centred at x = 70 + bc*90 + 46 (scaled)
									// and 46 scaled units above the bottom edge, so bc = 1 sits at
									// x = 206. Slot 0 is never replaced, and only slots below ammo
									// accept a drop.
									if (bc < ammo && Math.hypot(touchX - (70*MyActivity.scaleX+bc*(90*MyActivity.scaleX)+46*MyActivity.scaleX),touchY - (screenHeight-2*MyActivity.scaleY-44*MyActivity.scaleY)) < 50 * MyActivity.scaleX
											&& bc != 0) 
									{
											// A weapon already in the slot goes back to the
											// pickable state before the dragged one takes its
											// place.
											if (bossSequence[bc] != -1) 
											{
												dirs[bossSequence[bc]] = 1;
											}
										
											bossSequence[bc] = bulletType;
											
											// In dirs, 1 means pickable, 0 means being dragged and
											// -1 means placed in a slot.
											dirs[bulletType] = -1;
											bulletType = -1;
											return;
									}
								}
								  // A drop outside every open slot returns the weapon to the
								  // pickable state.
								  dirs[bulletType] = 1;
									
								}
								bulletType = -1;
						break;
						case 2:
								accumulatedTilt = touchX - dragStartX;
								ballAngle = touchY - dragStartY;
						break;
					
					default:
						break;
					}
		}

	static void showStoryModeHint(GameScene scene) {
		new AlertDialog.Builder(MyActivity.instance)
				.setMessage("尊敬的用户，先试试剧情模式吧，开启了剧情模式，才可以玩无尽模式哦！")
				.setPositiveButton("确定", new StoryModeHintListener(scene)).show();
	}

	static void hideHint(GameScene scene, boolean value) {
		scene.showHint = false;
	}
	
	private static void checkHits() {
		for (int h = 0; h < listTheta.size(); h++) {
			BubbleSprite bb1 = (BubbleSprite) listTheta.elementAt(h);
			for (int i = 0; i < enemies.size(); i++) {
				Enemy _e = (Enemy) enemies.elementAt(i);
				// A bubble touching an enemy makes it lunge. A projectile touching a bubble is
				// removed with particle 11 or 9. Only types other than 100 break the combo.
				if (bb1.hitTest(_e.posX, _e.posY, _e.velocity)){
					_e.startLunge();
					}
				}
			for (int j = 0; j < bullets.size(); j++) {
				Sprite _s = (Sprite) bullets.elementAt(j);
				if (_s.isProjectile() && (bb1.hitTest(_s.posX, _s.posY, _s.centerOffset))){
					if (_s.isVariantTwo())
					addParticle((byte) 11, _s.posX, _s.posY);
				   else
					addParticle((byte) 9, _s.posX, _s.posY);
					playSound(R.raw.hit0);
					bullets.removeElementAt(j);
			if(_s.type!=100) breakCombo();
				}
			}
			}
		}

	private void updateEffects() {
		for (int i = 0; i < effects2.size(); i++) {
			if (((LootSprite) effects2.elementAt(i)).isCollected()){
				effects2.removeElementAt(i);
				// updateRound runs once for every collected effect that is removed.
				updateRound();
				}
			}
		for (int i = 0; i <effects2.size(); i++) 
	   	((LootSprite) effects2.elementAt(i)).update();
	}	
	
	private static void updateTowerTimers() {
		// This runs only when the cooldown goes from 1 to 0. It then clears the blink or hint on
		// the sprite group that matches selectedSlot. At 0 nothing happens.
		if (attackCooldown > 0 && --attackCooldown == 0) {
				switch(selectedSlot){
					case 0:
						for(int i=0;i<drops.size();i++){
							ScrollTrapSprite mw=(ScrollTrapSprite)drops.elementAt(i);
							mw.setBlinking(false);
							}
						break;
					case 1:
							for(int i=0;i<blockList.size();i++){
								ScrollBoatSprite mw=(ScrollBoatSprite)blockList.elementAt(i);
								mw.setBlinking(false);
								}
							break;
					case 2:
								for(int i=0;i<group2.size();i++){
									LeftRowSprite mw=(LeftRowSprite)group2.elementAt(i);
									mw.setShowHint(false);
									}
								break;
					case 3:
									for(int i=0;i<bombSprites.size();i++){
										ScrollFishSprite mw=(ScrollFishSprite)bombSprites.elementAt(i);
										mw.setBlinking(false);
										}
										break;
					case 4:
										for(int i=0;i<group4.size();i++){
											RightRowSprite mw=(RightRowSprite)group4.elementAt(i);
											mw.setShowHint(false);
											}
										break;
					case 5:
										for(int i=0;i<dust.size();i++){
											ScrollWaveSprite mw=(ScrollWaveSprite)dust.elementAt(i);
											mw.setBlinking(false);
											}
										break;
					default:
										break;
				}
			}
		}
	
	private static void updateSparks() {
		for (int i = 0; i < coinList.size(); i++) 
			{
				if (((OrbitSprite) coinList.elementAt(i)).isFinished()){
				coinList.removeElementAt(i);
				}
		}
		for (int i = 0; i < coinList.size(); i++) 
			((OrbitSprite) coinList.elementAt(i)).resetPosition();
    }


    private void updateWaveState() {
    	if(enabledFlag){
              // Sequence: 0 slides the banner in by 30 scaled units per frame to halfWidth, then
              // waits. 1 waits again. 2 waits, then sends a laser to every enemy and starts the
              // slowdown. 3 slides the banner out until it passes twice the screen width.
              switch (bonusCount) {
              case 0:
            	  hintX+=MyActivity.scaleX*30;
                  if (hintX>halfWidth) {
                      hintX = halfWidth;
                      // ++delayTicks > 0x14 needs 21 calls, and delayTicks is reset at each stage
                      // change.
                      if(++delayTicks>0x14){
                    	  delayTicks=0;
                    	  bonusCount=1;
                    	  playSound(R.raw.air);
                      }
                  }
                  break;
              case 1:
                  if (++delayTicks > 0x14) {
                	  delayTicks = 0;
                	  bonusCount = 2;
                  }
                  break;
              case 2:
            	  if(++delayTicks>0x14){
            		  delayTicks=0;
            		  bonusCount=3;
            		for(int i=0;i<enemies.size();i++){
            				((Enemy)enemies.elementAt(i)).onLaser();
            		}
            	setSlowdown(66, 2);
          		  addParticle((byte) 15, cursorX, cursorY);
            	  }
            	  break;
              case 3:
                  hintX+=MyActivity.scaleX*30;
            hintOffset+=MyActivity.scaleX*30;
                  if (hintX >screenWidth<<1) {
                enabledFlag = false;
                  }
                  
                  break;
              default:
                  break;
              }
    	}
    }
	
	// 每12帧把敌人、怪物和泡泡按深度重新排序
	private void sortDrawQueue() {
		// The combined list is rebuilt and sorted only every 12th frame, so in between it holds
		// the last order. Every element must be a TimedSprite.
		if (frameCounter % 12 == 0) {
			bubbleList.removeAllElements();
			for (int k = 0; k < enemies.size(); k++) {
				Enemy _en = (Enemy) enemies.elementAt(k);
				
				bubbleList.add(_en);
				
			}
			for (int k = 0; k < bossEnemies.size(); k++) {
				MonsterSprite bos = (MonsterSprite) bossEnemies.elementAt(k);
				bubbleList.add(bos);
			}
			for (int k = 0; k < listTheta.size(); k++) {
				BubbleSprite bubble = (BubbleSprite) listTheta.elementAt(k);
				bubbleList.add(bubble);
			}
			float[] t = new float[bubbleList.size()];
			for (int x = 0; x < bubbleList.size(); x++){
				t[x]=((TimedSprite) bubbleList.elementAt(x)).getDepth();
			}
			// Exchange sort into ascending depth. Depth is read again on each comparison, which
			// costs O(n²) for n listed sprites.
			for (int x = 0; x < bubbleList.size(); x++) {
				for (int y = bubbleList.size() - 1; y > x; y--) {
					if (((TimedSprite)bubbleList.elementAt(x)).getDepth()> ((TimedSprite)bubbleList.elementAt(y)).getDepth())
					{
						TimedSprite temp = ((TimedSprite) bubbleList.elementAt(x));
						bubbleList.setElementAt((TimedSprite) bubbleList.elementAt(y), x);
						bubbleList.setElementAt(temp, y);
						}
					}
				}
		}
	}

    private static void updateProjectiles() {
    	for(int i=0;i<bossEnemies.size();i++){
    		if(((MonsterSprite)bossEnemies.elementAt(i)).isDead2()){
    			bossEnemies.removeElementAt(i);
    		}
    	}
    	for(int i=0;i<bossEnemies.size();i++){
    		MonsterSprite bb=(MonsterSprite)bossEnemies.elementAt(i);
    		bb.syncLastPosition();
    		for(int j=0;j<enemies.size();j++){
    			Enemy w=(Enemy)enemies.elementAt(j);
    			// A monster makes an enemy retreat on contact. If the enemy is collapsing, it hits
    			// the monster only once its attack is done, and the reset keeps that hit from
    			// being applied again on later frames.
    			if(!w.isCollapsing()){
        			if(bb.isHitBy(w.lastX, w.posY, w.velocity)){
    					w.triggerRetreat();
    				}
    			}else{
    				if(w.isAttackDone()){
    					if(bb.isHitBy(w.lastX, w.posY, w.velocity)){
    						bb.loadImageBytes(w.width);
    						addParticle((byte) 9, bb.posX, bb.posY);
    						w.resetAttackDone();
    					}
    				}
    				
    			}
    			
    		}
    	}
	}
	
	private void updateAdornments() {
		for (int k = 0; k < adornmentsList.size(); k++) {
			if (((ItemSprite)adornmentsList.elementAt(k)).isExpired()) {
				adornmentsList.removeElementAt(k);
			}
		}
		
		for (int u = 0; u < adornmentsList.size(); u++) {
			ItemSprite t =(ItemSprite)adornmentsList.elementAt(u);
			for (int v = 0; v < enemies.size(); v++) {
				Enemy _e = (Enemy) enemies.elementAt(v);
				float cx=_e.lastX;
				float cy=_e.lastY;
				float ex=_e.velocity;
				// Circles overlap when the centre distance is below the sum of radii. The enemy's
				// velocity field serves as its radius here.
				if (Math.hypot( cx-t.startX,cy-t.startY) < ex+t.radius) {
					// An out-of-range index is reported through the handler as message 10, with
					// cacheKey holding the text.
					if(u<0|| u>adornmentsList.size()-1){
						cacheKey="vecAdornments下标越界，值："+u;
						Message m=new Message();
						m.what=10;
						handler.sendMessage(m);
						
					}
					// Kind 0 is consumed unless the enemy is retreating. Kind 1 needs a living,
					// active enemy and a second collision test, and it sets effectTimer to 6. Kind
					// 2 stays in the list and turns the enemy into a MonsterSprite moved to
					// bossEnemies. Any other kind is consumed at once.
					switch (t.kind) {
					case 0:
						if(!_e.isRetreating()){
							adornmentsList.removeElementAt(u);
							_e.onPowerUp(t.kind);
						}
						break;
					case 1:
						if(!_e.isDead()){
							if(_e.isActive()){
								if(t.collidesWith(cx,cy,ex)){
									effectTimer = 6;
									adornmentsList.removeElementAt(u);
									_e.onPowerUp(t.kind);
									playSound(R.raw.baozha_dilei);
								}
							}
						}
						break;
					case 2:
						if(!_e.isBossType()){
							if(!_e.isDead()){
								t.update();
								playSound(R.raw.eat_mogu);
								Enemy _x=(Enemy)enemies.elementAt(v);
								MonsterSprite bw=new MonsterSprite(_x.state,_x.posX,_x.posY,_x.velocity,_x.height);
								bossEnemies.add(bw);
								enemies.removeElementAt(v);
							}
						}
						break;
					default:
						adornmentsList.removeElementAt(u);
						_e.onPowerUp(t.kind);
					break;
					}
					// 每个装饰物每帧只处理第一个碰到的敌人
					break;
				}
	}
	}
	}
	
}
