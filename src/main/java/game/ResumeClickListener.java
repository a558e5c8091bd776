/*
 * Dialog click listener that resumes play by clearing the shared GameScene.gamePaused flag.
 */
package game;

import android.content.DialogInterface;

final class ResumeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ResumeClickListener(GameScene scene)
    {
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        GameScene.gamePaused = false;
    }
}
