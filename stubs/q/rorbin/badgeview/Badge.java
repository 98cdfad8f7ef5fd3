/*
 * Stand-in for the BadgeView library, written for this app (only the members the app calls).
 */
package q.rorbin.badgeview;

import android.view.View;

/** A number drawn in a small bubble over the corner of a target view. */
public interface Badge {

    /** Puts the badge over the target view. */
    Badge bindTarget(View target);

    /** The number shown; 0 hides the badge, a negative number shows a dot, above 99 shows "99+". */
    Badge setBadgeNumber(int number);

    Badge setBadgeTextSize(float size, boolean isSp);

    Badge stroke(int color, float width, boolean isDp);

    /** Where the bubble sits in the target, as Gravity flags. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);
}
