package game;

import android.content.DialogInterface;

final class RestartClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private GameScene scene;

    RestartClickListener(GameScene scene)
    {
        this.scene = scene;
    }

    /**
     * Every sprite list is emptied before resetGame, so the reset starts from empty lists.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        GameScene.setMode((byte)40);
        GameScene.bullets.removeAllElements();
        GameScene.buttons.removeAllElements();
        GameScene.effects.removeAllElements();
        GameScene.drops.removeAllElements();
        GameScene.enemies.removeAllElements();
        GameScene.blockList.removeAllElements();
        GameScene.group2.removeAllElements();
        GameScene.bombSprites.removeAllElements();
        GameScene.group4.removeAllElements();
        GameScene.dust.removeAllElements();
        GameScene.adornmentsList.removeAllElements();
        GameScene.bossEnemies.removeAllElements();
        GameScene.coinList.removeAllElements();
        GameScene.effects2.removeAllElements();
        GameScene.listTheta.removeAllElements();
        GameScene.bubbleList.removeAllElements();
        // cameraY is set to the number of animIds.
        scene.cameraY = scene.animIds.length;
        scene.resetGame();
        scene.backgroundFrame = GameScene.randomInt(5);
        scene.loadingFrame = GameScene.randomInt(10);
        GameScene.access$1700(scene, 0.0F);
        // The pause is cleared so the new game runs right away.
        GameScene.paused3 = false;
        scene.setMusic(false);
    }
}
