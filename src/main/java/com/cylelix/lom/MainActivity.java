/*
 * Builds its screen in code, with no layout resource: a vertical LinearLayout with four buttons.
 * Each button passes this activity to a SharingManager or OpenBadgesManager action.
 */
package com.cylelix.lom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cylelix.lom.utils.openBadges.OpenBadgesManager;
import com.cylelix.lom.utils.sharingManager.SharingManager;

/**
 * A button for each user action.
 */
public class MainActivity extends Activity {
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // AppTest clicks these buttons by index 0 to 3, so adding or reordering them changes which
        // action each test runs.
        addButton("Contact us", v -> SharingManager.sharedInstance().sendContactMail(this));
        addButton("Share the app", v -> SharingManager.sharedInstance().shareApplication(this));
        addButton("Connect Open Badges", v -> OpenBadgesManager.sharedInstance().showOpenBadgesActivationUrl(this));
        addButton("Disconnect Open Badges", v -> OpenBadgesManager.sharedInstance().disconnectFromOpenBadges(this));
        setContentView(layout);
    }

    /**
     * layout must already exist, so this is only called from onCreate after the LinearLayout is
     * made.
     */
    private void addButton(String text, View.OnClickListener action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(action);
        layout.addView(button);
    }
}
