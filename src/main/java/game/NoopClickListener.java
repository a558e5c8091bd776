package game;

import android.content.DialogInterface;

/**
 * Button handler that does nothing. AlertDialog buttons close the dialog on click anyway.
 */
final class NoopClickListener
    implements android.content.DialogInterface.OnClickListener
{

    NoopClickListener(GameScene scene)
    {
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
