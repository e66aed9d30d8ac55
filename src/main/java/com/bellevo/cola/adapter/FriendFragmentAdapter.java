/*
 * ListView adapter listing matched users, each row showing a circular thumbnail, nickname, an
 * optional super-like icon, a match-time line and a new-match marker. The marker comes from a
 * database query made inside getView, which looks for NewMatchUser rows pairing the token saved in
 * SPHelper with the row user's token; any hit shows it. setList swaps in the caller's list and
 * remove deletes the first entry with a given token, both followed by a refresh.
 */
package com.bellevo.cola.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.R;
import com.bellevo.cola.db.NewMatchUserDao;
import com.bellevo.cola.entity.NewMatchUser;
import com.bellevo.cola.entity.UserMatchEntity;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.TimerUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendFragmentAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getCount works before setList; setList stores the caller's list itself, so
     * remove edits that same list.
     */
    List<UserMatchEntity> mList=new ArrayList<>();
    private SPHelper mSPHelper;
    NewMatchUserDao dao;
    public FriendFragmentAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // The dao comes from the application-wide session and is reused for every row query.
        dao = ColaApplication.context.getDaoSession().getNewMatchUserDao();
        mSPHelper=SPHelper.getInstence(mContext);
    }
    public void setList(List<UserMatchEntity> list){
        this.mList = list;
        notifyDataSetChanged();
    }
    /**
     * Stops at the first matching token, and the break also ends the for-each right after removing
     * from the list it iterates; entries with the same token after the first stay.
     */
    public void remove(String token){
        for (UserMatchEntity entity : mList){
           if (entity.getToken().equals(token)){
               mList.remove(entity);
               break;
           }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserMatchEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused, but children are found with findViewById on every call since no
        // holder is cached on the view.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_fragment_friend_item, parent, false);
        }
        UserMatchEntity entity = getItem(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_img);
        // The "/thumb_200" suffix is appended to the image path on every call, with no check for
        // an existing suffix.
        ImageLoad.getInstance().LoadCircleImage(mContext,entity.getImg()+"/thumb_200", imageView);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        tv_name.setText(entity.getNickname());
        View superLikeIcon = convertView.findViewById(R.id.iv_super_like);
        if (1 == entity.getSuper_like())
        {
            superLikeIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            superLikeIcon.setVisibility(View.GONE);
        }

        // id 1 gets a fixed welcome line instead of a match time; an empty mate_time leaves only
        // the prefix text.
        if (entity.getId() == 1){
            tv_time.setText("欢迎使用她趣，有任何疑问可联系我。");
        }else if (!TextUtils.isEmpty(entity.getMate_time())){
            tv_time.setText("配对于 " + TimerUtil.getStrTimeStr(entity.getMate_time()));
        }else {
            tv_time.setText("配对于 ");
        }

        View newMatchMark = convertView.findViewById(R.id.view);
        // One query per row render on the calling thread; both the saved token and the row's token
        // must match.
        List<NewMatchUser> findUser = dao.queryBuilder()
                .where(NewMatchUserDao.Properties.Token.eq(mSPHelper.getToken()))
                .where(NewMatchUserDao.Properties.ToToken.eq(entity.getToken()))
                .list();
        if (findUser != null && findUser.size()>0) {
            newMatchMark.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not
            // it shows.
            newMatchMark.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
