package game;

import android.content.DialogInterface;

/**
 * Button handler that does nothing. The dialog still closes on click.
 */
final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissClickListener(GameScene scene)
    {
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
