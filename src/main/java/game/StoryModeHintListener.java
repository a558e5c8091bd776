package game;

import android.content.DialogInterface;

/**
 * Closes the story-mode hint: the scene's hint is cleared. AlertDialog buttons close the dialog on
 * click anyway.
 */
final class StoryModeHintListener
    implements android.content.DialogInterface.OnClickListener
{

    private GameScene scene;

    StoryModeHintListener(GameScene scene)
    {
        this.scene = scene;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        GameScene.hideHint(scene, false);
    }
}
