// Stand-in for q.rorbin:badgeview (not served): the badge interface MainActivity uses.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    Badge setBadgeText(String text);

    void hide(boolean animate);

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
