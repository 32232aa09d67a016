/*
 * Lists the user's contacts with an avatar, name and mobile number; the VIP badge is hidden on
 * every row. Tapping the letter view opens a messaging app addressed to that contact's number
 * through ACTION_SENDTO.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.MineContacts;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class PhoneManAdapter extends Adapter<MineContacts> {

    public PhoneManAdapter(BaseActivity activity, List<MineContacts> list,
                           int layout) {
        super(activity, list, layout);
    }

    @Override
    public void getview(ViewHolder vh, final int position, final MineContacts T) {
        ImageView pic = (ImageView) vh.getView(R.id.adapter_phoneman_pic);
        ImageView isvip = (ImageView) vh.getView(R.id.adapter_phoneman_isvip);
        TextView name = (TextView) vh.getView(R.id.adapter_phoneman_name);
        TextView phonename = (TextView) vh
                .getView(R.id.adapter_phoneman_phonename);
        TextView letter = (TextView) vh.getView(R.id.adapter_phoneman_letter);
        ImageLoaderUtil.getInstance().setImagebyurl(T.getIcon(), pic);
        // setMaxEms(10) caps the name view's width at ten ems.
        name.setMaxEms(10);
        name.setText(T.getName());
        phonename.setText("手机号码:" + T.getMobile());
        isvip.setVisibility(View.GONE);
        letter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mobile number is appended unencoded after the smsto: scheme. With
                // ACTION_SENDTO this resolves to a messaging app with the number as recipient.
                Uri smsToUri = Uri
                        .parse("smsto:" + T.getMobile());
                Intent intent = new Intent(
                        android.content.Intent.ACTION_SENDTO, smsToUri);

                mactivity.startActivity(intent);
            }
        });

    }
}
