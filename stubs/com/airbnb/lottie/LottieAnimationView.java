package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * Stand-in for Lottie's view (an AAR needing AndroidX): one solid shape.
 */
public class LottieAnimationView extends View {
    public LottieAnimationView(Context context) {
        super(context);
    }

    /**
     * Unlike Lottie, which renders the animation, this only paints one fill color and sets a
     * minimum height.
     */
    public void setAnimation(int rawRes) {
        try (InputStream stream = getResources().openRawResource(rawRes)) {
            JSONObject animation = new JSONObject(new String(stream.readAllBytes()));
            JSONArray shapes = animation.getJSONArray("layers").getJSONObject(0).getJSONArray("shapes");
            JSONArray fill = shapes.getJSONObject(shapes.length() - 1).getJSONObject("c").getJSONArray("k");
            setBackgroundColor(Color.rgb((float) fill.getDouble(0), (float) fill.getDouble(1), (float) fill.getDouble(2)));
            setMinimumHeight(animation.getInt("h"));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
