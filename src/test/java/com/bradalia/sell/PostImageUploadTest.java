package com.bradalia.sell;


import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.testing.Idle;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;


/**
 * Leaving the quick details hands the listing's pictures to UploadPhotoJob, which uploads them
 * to the post and, once none is left, tells the wizard.
 */
@RunWith(StandInRunner.class)
public class PostImageUploadTest {

    @Test
    public void picturesAreUploadedToTheNewPost() throws Exception {
        String user = Wizard.seller("photographer");
        Wizard w = Wizard.add("post_x.jpg", "post_y.jpg");
        String postId = Wizard.newestPostOf(user);
        w.fillBasics("Red silk saree", 2400);
        w.next();
        w.waitForStage(21);

        Idle.until("pictures uploaded", () -> Wizard.post(postId).getJSONArray("images").length() == 2);
        Idle.until("wizard told", () -> {
            Wizard.settle();
            return "Your listing is submitted".equals(((TextView) w.sell.findViewById(R.id.image_status_view)).getText().toString());
        });

    }
}
