package game;

import android.content.DialogInterface;

/**
 * Button handler that does nothing. The dialog still closes on click.
 */
final class IgnoreClickListener
    implements android.content.DialogInterface.OnClickListener
{

    IgnoreClickListener(GameScene scene)
    {
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
