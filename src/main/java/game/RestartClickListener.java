/*
 * Dialog button listener that restarts toward the loading screen. It empties every GameScene
 * sprite list, sets the loading count and random loading picks, resets progress, unpauses the game
 * and calls setMusicAndSound(false).
 */
package game;

import android.content.DialogInterface;

import com.wt.bitmap.ImageRenderer;

final class RestartClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private GameScene scene;

    RestartClickListener(GameScene scene)
    {
        this.scene = scene;
    }

    /**
     * Every sprite list is emptied before prepareLoadingScreen, so the reset starts from empty lists.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // The lock on ImageRenderer.class makes the whole reset one block with respect to any
        // other code holding that same lock.
        synchronized(ImageRenderer.class)
        {
            // The state is switched before the lists are cleared.
            GameScene.setState((byte)40);
            GameScene.sprites.removeAllElements();
            GameScene.buttons.removeAllElements();
            GameScene.effects.removeAllElements();
            GameScene.fruit0Queue.removeAllElements();
            GameScene.enemies.removeAllElements();
            GameScene.fruit1Queue.removeAllElements();
            GameScene.fruit2Queue.removeAllElements();
            GameScene.fruit3Queue.removeAllElements();
            GameScene.fruit4Queue.removeAllElements();
            GameScene.fruit5Queue.removeAllElements();
            GameScene.placedItems.removeAllElements();
            GameScene.petrifiedEnemies.removeAllElements();
            GameScene.thrownStones.removeAllElements();
            GameScene.lootSprites.removeAllElements();
            GameScene.bubbles.removeAllElements();
            GameScene.drawQueue.removeAllElements();
            // loadTotal is set to the number of menuLoadImages.
            scene.loadTotal = scene.menuLoadImages.length;
            scene.prepareLoadingScreen();
            // Picks a fresh random loading background and tip for this restart.
            scene.loadingBackgroundIndex = GameScene.randomInt(5);
            scene.loadingTipIndex = GameScene.randomInt(10);
            GameScene.resetLoadingProgress(scene, 0.0F);
            // Clears the pause flag set elsewhere, for example by MessageHandler's code 13, so the
            // restarted game runs.
            GameScene.gamePaused = false;
            scene.setMusicAndSound(false);
        }
    }
}
