package com.dorriDor.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.User;
import com.dorriDor.R;
import com.dorriDor.offlineData.DBHelper;

/**
 * Round profile pictures for the chat screens.
 */
public class ImageUtils {

    /**
     * For a one-to-one channel, the app user id and profile image file name of the other member,
     * looked up by the chat user id (the e-mail) in the local users table. Both parts are null for
     * a group, or when the user is not known locally.
     */
    public static String[] getUserProfileImageDetail(Context context, GroupChannel channel) {
        User me = SendBird.getCurrentUser();
        User other = null;
        int others = 0;
        for (User member : channel.getMembers()) {
            if (me == null || !member.getUserId().equals(me.getUserId())) {
                other = member;
                others++;
            }
        }
        if (others != 1) {
            return new String[2];
        }
        return new DBHelper(context).getUserProfileImage(other.getUserId());
    }

    public static void displayRoundImageFromUrl(final Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().centerCrop()
                .placeholder(R.drawable.profile_user).error(R.drawable.profile_user)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        displayRoundImageFromBitmap(context, resource, imageView);
                    }
                });
    }

    /**
     * The default profile picture.
     */
    public static void displayRoundImageFromDrawable(Context context, ImageView imageView) {
        displayRoundImageFromBitmap(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_user), imageView);
    }

    public static void displayRoundImageFromBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
