/*
 * Loads the signed-in user's profile and lets them edit it. onCreate reads the token and user id
 * from SPHelper and requests the details, and setData then fills the album, tag, personal, weixin,
 * interest and question sections. Each tappable row opens EditActivity with a "message" extra and
 * its own request code, and onActivityResult uses that code to update the matching views and the
 * list fields sent on the next launch. Photos come from ImagePicker, are uploaded through
 * PutObjectSamples and land in img_arr via alibabaInterface. Question changes arrive through
 * event-bus subscribers working on qa_arr and positionItem, Finish sends images and questions in
 * two requests, and the isedit flag decides whether leaving asks for confirmation.
 */
package com.bellevo.cola.module.personal.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.widget.action.sheet.UIActionSheetView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.MyQuestionAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.PersonalInterestEntity;
import com.bellevo.cola.entity.QueAndAnsEntity;
import com.bellevo.cola.entity.UpLoadBackEntity;
import com.bellevo.cola.entity.UserDetailsEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.InfoApi;
import com.bellevo.cola.httpnet.api.LogInApi;
import com.bellevo.cola.module.personal.activity.edit.EditActivity;
import com.bellevo.cola.module.personal.activity.edit.MessageEvent;
import com.bellevo.cola.module.personal.activity.edit.YourQuestionActivity;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.DensityUtil;
import com.bellevo.cola.util.GlideImageLoader;
import com.bellevo.cola.util.LoginEffectUtil;
import com.bellevo.cola.util.PhotoUtils;
import com.bellevo.cola.util.PutObjectSamples;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.util.TransformUtil;
import com.bellevo.cola.view.AlbumView;
import com.bellevo.cola.widget.FlowLayout;
import com.bellevo.cola.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 个人资料编辑页面
 */
public class PersonalInfoEditActivity extends BaseActivity implements AlbumView.OnItemClickListener {

    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null before that call,
     * so nothing may read them earlier in the lifecycle.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.albumView)
    AlbumView mAlbumView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_myLabel_tips)
    TextView mTvMyLabelTips;
    /**
     * Holds one TextView per personal tag; it is filled from the server tags in judgeMyLabel and
     * cleared and refilled from myLabelStr when the tag editor returns.
     */
    @BindView(R.id.flowLayout_myLabel)
    FlowLayout mFlMyLabel;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R.id.ll_myLabel)
    LinearLayout mLlMyLabel;
    @BindView(R.id.tv_myChat)
    TextView mTvMyChat;
    /**
     * Icon beside the weixin row, switched between icon_chat and icon_chat_nor depending on
     * whether an account string is present, both on load and after the weixin editor returns.
     */
    @BindView(R.id.iv_icon_what)
    ImageView ivIconWhat;
    @BindView(R.id.iv_myChat)
    ImageView mIvMyChat;
    @BindView(R.id.ll_socialAccount)
    LinearLayout mLlSocialAccount;

    @BindView(R.id.rl_exercise)
    RelativeLayout mRlExercise;
    @BindView(R.id.rl_food)
    RelativeLayout mRlFood;
    @BindView(R.id.rl_book)
    RelativeLayout mRlBook;
    @BindView(R.id.rl_music)
    RelativeLayout mRlMusic;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.rl_movie)
    RelativeLayout mRlMovie;
    @BindView(R.id.tv_exercise)
    TextView mTvExercise;
    @BindView(R.id.iv_icon_exercise)
    ImageView ivIconExercise;
    @BindView(R.id.iv_icon_music)
    ImageView ivIconMusic;
    @BindView(R.id.iv_icon_food)
    ImageView ivIconFood;
    @BindView(R.id.iv_icon_movie)
    ImageView ivIconMovie;
    @BindView(R.id.iv_icon_book)
    ImageView ivIconBook;
    @BindView(R.id.iv_icon_address)
    ImageView ivIconAddress;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.tv_food)
    TextView mTvFood;
    @BindView(R.id.tv_movie)
    TextView mTvMovie;
    @BindView(R.id.tv_book)
    TextView mTvBook;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    /**
     * Each interest category has its own FlowLayout; setBasicLabel appends label views to it, and
     * the result handlers clear it before redrawing.
     */
    @BindView(R.id.flowLayout_exercise)
    FlowLayout mFlowLayoutExercise;
    @BindView(R.id.flowLayout_food)
    FlowLayout mFlowLayoutFood;
    @BindView(R.id.flowLayout_movie)
    FlowLayout mFlowLayoutMovie;
    @BindView(R.id.flowLayout_book)
    FlowLayout mFlowLayoutBook;
    @BindView(R.id.flowLayout_music)
    FlowLayout mFlowLayoutMusic;
    @BindView(R.id.flowLayout_address)
    FlowLayout mFlowLayoutAddress;
    @BindView(R.id.ll_industry)
    LinearLayout mLlIndustry;
    @BindView(R.id.tv_industry_personalData)
    TextView mTvIndustryPersonal;
    @BindView(R.id.iv_industry)
    ImageView mIvIndustry;
    @BindView(R.id.tv_workDomain_personalData)
    TextView mTvWorkDomainPersonal;
    @BindView(R.id.iv_work_domain)
    ImageView mIvWorkDomain;
    @BindView(R.id.ll_work_domain)
    LinearLayout mLlWorkDomain;
    @BindView(R.id.tv_company_personalData)
    TextView mTvCompanyPersonal;
    @BindView(R.id.iv_company)
    ImageView mIvCompany;
    @BindView(R.id.ll_company)
    LinearLayout mLlCompany;
    @BindView(R.id.tv_beFrom_personalData)
    TextView mTvBeFromPersonal;
    @BindView(R.id.iv_be_from)
    ImageView mIvBeFrom;
    @BindView(R.id.ll_be_from)
    LinearLayout mLlBeFrom;
    @BindView(R.id.tv_hauntAbout_personalData)
    TextView mTvHauntAboutPersonal;
    @BindView(R.id.iv_haunt_about)
    ImageView mIvHauntAbout;
    @BindView(R.id.ll_haunt_about)
    LinearLayout mLlHauntAbout;
    @BindView(R.id.tv_signature_personalData)
    TextView mTvSignaturePersonal;
    @BindView(R.id.iv_personalized_signature)
    ImageView mIvPersonalSignature;

    @BindView(R.id.ll_personalized_signature)
    LinearLayout mLlSignature;
    @BindView(R.id.tv_constellation_personalData)
    TextView mTvConstellationPersonal;
    @BindView(R.id.iv_constellation)
    ImageView mIvConstellation;
    @BindView(R.id.ll_constellation_personalData)
    LinearLayout mLlConstellationPersonal;
    /**
     * Passed to the album view with setRootView in onCreate before any images are set on it.
     */
    @BindView(R.id.rootlayout)
    GridLayout mGridLayout;
    @BindView(R.id.view_industry)
    TextView mViewIndustry;
    @BindView(R.id.view_workDomain)
    TextView mViewWorkDomain;
    @BindView(R.id.view_company)
    TextView mViewCompany;
    @BindView(R.id.view_beFrom)
    TextView mViewBeFrom;
    @BindView(R.id.view_hauntAbout)
    TextView mViewHauntAbout;
    @BindView(R.id.view_constellation)
    TextView mViewConstellation;
    /**
     * Row arrows made visible by showArrow.
     */
    @BindView(R.id.iv_exercise)
    ImageView mIvExercise;
    @BindView(R.id.iv_music)
    ImageView mIvMusic;
    @BindView(R.id.iv_food)
    ImageView mIvFood;
    @BindView(R.id.iv_movie)
    ImageView mIvMovie;
    @BindView(R.id.iv_book)
    ImageView mIvBook;
    @BindView(R.id.iv_address)
    ImageView mIvAddress;
    @BindView(R.id.ll_questionAndAnswer)
    LinearLayout mLlQuestionAndAnswer;
    @BindView(R.id.ll_myInterest)
    LinearLayout mLlMyInterest;
    @BindView(R.id.tv_view_problem)
    TextView mTvViewPro;
    @BindView(R.id.ll_add_problem)
    LinearLayout mLlAddProblem;
    /**
     * Question list; setQuestionAndAnswer hides it when there are no entries and the addQuestion
     * subscriber shows it again when the first one is added.
     */
    @BindView(R.id.listView)
    ListViewForScrollView mListView;
    /**
     * Created in onCreate and used by setBasicLabel to inflate each label view.
     */
    private LayoutInflater mInflater;
    /**
     * Tag section icon, swapped between icon_my_label and icon_my_label_nor according to whether
     * tags exist.
     */
    @BindView(R.id.iv_label)
    ImageView ivLable;
    @BindView(R.id.iv_my_label_arrow)
    ImageView mIvMyLabelArrow;

    //各编辑项的请求码
    public static final int PERSONAL_INFO_CODE = 1;
    /**
     * Request codes 1 to 15 pair each EditActivity launch in onClick with its case in
     * onActivityResult, so each value must stay unique and distinct from REQUEST_CODE_SELECT.
     */
    public static final int MY_LABEL_CODE = 2;
    public static final int INDUSTRY_CODE = 3;
    public static final int WORK_DOMAIN_CODE = 4;
    public static final int COMPANY_CODE = 5;
    public static final int BE_FROM_CODE = 6;
    public static final int HAUNT_ABOUT_CODE = 7;
    public static final int PERSONAL_SIGNATURE_CODE = 8;
    public static final int MY_CHAT_CODE = 9;
    public static final int EXERCISE_CODE = 10;
    public static final int MUSIC_CODE = 11;
    public static final int FOOD_CODE = 12;
    public static final int MOVIE_CODE = 13;
    public static final int BOOK_CODE = 14;
    public static final int ADDRESS_CODE = 15;
    //是否已编辑
    private boolean isedit = false;
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for the image picker; onActivityResult recognises its result by
     * ImagePicker.RESULT_CODE_ITEMS together with this code, and because no edit case uses 100 the
     * edit switch ignores it.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Supplies the user id and token in onCreate, and receives the saved image list and avatar url
     * when the image save succeeds.
     */
    private SPHelper mSPHelper;
    /**
     * Created once in onCreate; deleteWindow calls builder() on it each time the delete sheet is
     * shown.
     */
    private UIActionSheetView actionSheetView;
    /**
     * Album entries: set from the loaded profile in setData, replaced by the album view's own list
     * in deleteWindow, and appended to by the upload callback; null until the profile arrives.
     */
    private List<UpLoadBackEntity> img_arr;
    /**
     * Question text only, one string per qa_arr entry, rebuilt after each add or delete and sent
     * to EditActivity under "question"; stays null while the profile has no questions.
     */
    private ArrayList<String> questionList;//问答
    /**
     * The interest name lists stay null until the profile has entries for that category or its
     * editor returns, and onClick passes them to EditActivity unchanged, null included.
     */
    private ArrayList<String> musicList;
    private ArrayList<String> movieList;
    private ArrayList<String> foodList;
    private ArrayList<String> exerciseList;
    private ArrayList<String> bookList;
    private ArrayList<String> addressList;
    /**
     * Album slot from the last onItemClick; deleteWindow removes this index and the upload
     * callback checks it for slot 0.
     */
    private int positionImg;
    /**
     * Index of the question row last tapped; the delete and toBack subscribers act on this entry
     * of qa_arr.
     */
    private int positionItem;
    /**
     * Server ids of images removed from the album, sent with the image save as a joined string;
     * entries whose id is 0 are never added.
     */
    private ArrayList<String> imgDelList = new ArrayList<>();
    /**
     * Uploads a picked local file and reports the outcome through alibabaInterface.
     */
    PutObjectSamples putObjectSamples;
    /**
     * Tag names; built from the server tags in setData and replaced by whatever list the tag
     * editor returns, including null.
     */
    private ArrayList<String> myLabelStr;
    /**
     * Null until the details request succeeds; onClick ignores every target except back while it
     * is null, and the personal info result writes its new values into it.
     */
    UserDetailsEntity entity;
    /**
     * Question and answer entries shared with the adapter, so changing this list and calling
     * notifyDataSetChanged redraws the rows.
     */
    private List<QueAndAnsEntity> qa_arr;
    /**
     * Created only when the question list first has entries, either in setQuestionAndAnswer or in
     * the addQuestion subscriber.
     */
    private MyQuestionAdapter adapter;
    /**
     * Start empty and are overwritten by each matching editor result, which may be null.
     */
    private ArrayList<String> industry = new ArrayList<>();
    private ArrayList<String> workDomain = new ArrayList<>();
    private ArrayList<String> city = new ArrayList<>();
    /**
     * Read with a default of -1, which is what is sent when no user id is stored.
     */
    private int userId;
    private String token;
    /**
     *相册服务器返回数据接口
     */
    PutObjectSamples.AlibabaInterface alibabaInterface = new PutObjectSamples.AlibabaInterface() {
        @Override
        public void onBack(boolean isSuccess, String url) {
            // A successful upload reports four comma-separated parts in the order url, width,
            // height, size, the same order ImgArrBeanToString writes; any other part count leaves
            // the album unchanged. For "a.jpg,800,600,1024" the entry gets url a.jpg, width 800,
            // height 600 and size 1024.
            if(isSuccess){
                String[] arrs = url.split(",");
                if(arrs.length==4){
                    UpLoadBackEntity imgArrBean = new UpLoadBackEntity();
                    imgArrBean.setHeight(arrs[2]);
                    imgArrBean.setWidth(arrs[1]);
                    imgArrBean.setSize(arrs[3]);
                    imgArrBean.setUrl(arrs[0]);
                    // When slot 0 was tapped, the current first image is dropped before adding:
                    // its id, if non-zero, is queued in imgDelList and the entry is removed. For
                    // any other slot nothing is removed. In both cases add appends the new entry
                    // at the end of the list.
                    if(positionImg==0){
                        int img_id = img_arr.get(positionImg).getId();
                        if(img_id!=0){
                            imgDelList.add(String.valueOf(img_id));
                        }
                        img_arr.remove(positionImg);
                    }

                    img_arr.add(imgArrBean);
                    // Posting to the album view runs the refresh on the UI thread, whatever thread
                    // delivers this callback.
                    mAlbumView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAlbumView.setImages(new PhotoUtils().moarItems(6, img_arr));
                                        }
                                    }
                    );
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_edit);
        // mUnbinder is kept for the base class; binding must happen before the view calls that
        // follow.
        mUnbinder = ButterKnife.bind(this);
        mInflater = LayoutInflater.from(this);
        // The album view gets its grid before setData gives it images.
        mAlbumView.setRootView(mGridLayout);
        // The question preview text and the add-question row are shown unconditionally on this
        // page.
        mTvViewPro.setVisibility(View.VISIBLE);
        mLlAddProblem.setVisibility(View.VISIBLE);
        putObjectSamples = new PutObjectSamples(this);
        //图片选择初始化
        initImagePicker();
        actionSheetView = new UIActionSheetView(this);
        showArrow();
        showView();
        // Album taps go to onItemClick below, which chooses between the delete sheet and the
        // picker.
        mAlbumView.setOnItemClickListener(this);
        // Dragging images only marks the page as edited; the new order is picked up later because
        // toFinish and deleteWindow read the list back from the album view.
        mAlbumView.setReorder(new AlbumView.Reorder() {
            @Override
            public void reorder(int oldPosition, int newPosition) {
                isedit = true;
            }
        });

        // The token and user id read here are reused by every request this page makes, including
        // the final saves.
        mSPHelper = SPHelper.getInstence(this);
        userId = mSPHelper.getUserId(-1);
        token = mSPHelper.getToken();
        // The details load is asynchronous, so until setData runs entity, img_arr and qa_arr are
        // still null.
        getUserDetailsData(token,userId);
    }

    /**
     * 图片选择初始化
     */
    private void initImagePicker() {
        // The crop box and the saved output are square and as wide as the screen minus the 36dp
        // margin: if the screen width is 1080 and the margin comes back as 108, both are 972 by
        // 972.
        int margin = DensityUtil.dip2px(this, 36.0F);
        int width = DensityUtil.getScreenWidth(this) - margin;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(width);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);//保存文件的高度。单位像素
        imagePicker.setMultiMode(false);//单选
    }

    /**
     * 跳转图片选择页面
     */
    public void showWindow() {
        // The selection returns to onActivityResult under REQUEST_CODE_SELECT, which starts the
        // upload.
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * Shows a sheet built from R.array.arrays_items_delete; the item listener never checks
     * position, so tapping any item deletes the image at positionImg.
     */
    public void deleteWindow() {
        actionSheetView.builder()
                .setItems(R.array.arrays_items_delete, new UIActionSheetView.OnSheetItemListener() {

                    @Override
                    public void onClick(int position) {
                        isedit = true;
                        // The list is read back from the album view first so that any drag
                        // reordering is applied before positionImg indexes into it.
                        img_arr=mAlbumView.getImages();
                        // A non-zero id marks an image already stored on the server, so it is
                        // queued for deletion in the next save; other entries are simply dropped.
                        int img_id = img_arr.get(positionImg).getId();
                        if(img_id!=0){
                            imgDelList.add(String.valueOf(img_id));
                        }
                        img_arr.remove(positionImg);
                        mAlbumView.setImages(new PhotoUtils().moarItems(6, img_arr));
                    }
                }).setItemsTextColor(Color.parseColor("#171717")).setCancelMessage(getResources().getString(R.string.cancel))
                .setCanceledOnTouchOutside(true).setCancelColor(Color.parseColor("#171717")).show();
    }


    /**
     * Opens this page without extras; everything shown is fetched after creation from the stored
     * token and user id.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示组合
     */
    private void showView() {
        // The tag, social account, interest and question sections are made visible when the page
        // is created, before the profile data arrives.
        mLlMyLabel.setVisibility(View.VISIBLE);
        mLlSocialAccount.setVisibility(View.VISIBLE);//社交账号
        mLlMyInterest.setVisibility(View.VISIBLE);//兴趣爱好及标签
        mLlQuestionAndAnswer.setVisibility(View.VISIBLE);//问题及问答
    }

    /**
     * 显示箭头
     */
    private void showArrow() {
        // Every row arrow is shown except the constellation one, which is set INVISIBLE so the row
        // keeps its width; that row is not in the @OnClick set.
        mIvMyLabelArrow.setVisibility(View.VISIBLE);
        mIvConstellation.setVisibility(View.INVISIBLE);
        mIvIndustry.setVisibility(View.VISIBLE);
        mIvWorkDomain.setVisibility(View.VISIBLE);
        mIvCompany.setVisibility(View.VISIBLE);
        mIvBeFrom.setVisibility(View.VISIBLE);
        mIvHauntAbout.setVisibility(View.VISIBLE);
        mIvPersonalSignature.setVisibility(View.VISIBLE);
        mIvMyChat.setVisibility(View.VISIBLE);
        mIvExercise.setVisibility(View.VISIBLE);
        mIvMusic.setVisibility(View.VISIBLE);
        mIvFood.setVisibility(View.VISIBLE);
        mIvMovie.setVisibility(View.VISIBLE);
        mIvBook.setVisibility(View.VISIBLE);
        mIvAddress.setVisibility(View.VISIBLE);
    }


    /**
     * One handler serves all tappable rows plus back and Finish; a new row needs its id added to
     * this list as well as a case in the switch.
     */
    @OnClick(
            {R.id.iv_back, R.id.ll_myLabel, R.id.rl_name, R.id.ll_myChat, R.id.ll_industry,
                    R.id.ll_work_domain, R.id.ll_company, R.id.ll_be_from, R.id.ll_haunt_about,
                    R.id.ll_personalized_signature, R.id.rl_music, R.id.rl_food, R.id.rl_movie,
                    R.id.rl_book, R.id.rl_address, R.id.ll_add_problem, R.id.rl_exercise, R.id.tv_finish
            })
    public void onClick(View view) {
        // Back is checked before the entity test so it works while the profile is still loading;
        // it may open the discard dialog through isEdit.
        if (view.getId() == R.id.iv_back) {
            isEdit();
        }

        // Every other target, Finish included, does nothing until the profile has loaded.
        if (entity != null) {
            // Every row opens the same EditActivity, told apart only by the "message" extra and
            // the request code; the intent is built even for Finish, which does not use it.
            Intent intent = new Intent(this, EditActivity.class);
            switch (view.getId()) {
                case R.id.tv_finish:
                    toFinish();
                    break;
                //个人信息
                case R.id.rl_name:
                    // The editor gets role, nickname and birthday from entity; onActivityResult
                    // reads back name, player, birthday and constellation.
                    intent.putExtra("message", "个人信息");
                    intent.putExtra("player", entity.getRole());
                    intent.putExtra("name", entity.getNickname());
                    intent.putExtra("birthday",  entity.getBirthday());
                    startActivityForResult(intent, PERSONAL_INFO_CODE);
                    break;
                //我的标签
                case R.id.ll_myLabel:
                    intent.putExtra("message", "个性标签");
                    // The tag list is sent only when it is not null.
                    if(myLabelStr!=null){
                        intent.putStringArrayListExtra("myLabel", myLabelStr);
                    }

                    startActivityForResult(intent, MY_LABEL_CODE);
                    break;
                //我的微信
                case R.id.ll_myChat:
                    // The current weixin is taken from the displayed text, so an account that was
                    // never set is sent as an empty string, since only the hint was filled.
                    String weixin = mTvMyChat.getText().toString().trim();
                    intent.putExtra("message", "我的微信");
                    intent.putExtra("weixin", weixin);
                    startActivityForResult(intent, MY_CHAT_CODE);
                    break;
                //行业
                case R.id.ll_industry:
                    // The industry, work domain and city editors get a list built by
                    // TransformUtil.toAddList from the displayed text, not the stored industry,
                    // workDomain or city fields.
                    ArrayList<String> industryList = TransformUtil.toAddList(mTvIndustryPersonal);
                    intent.putExtra("message", "行业");
                    intent.putStringArrayListExtra("industry", industryList);
                    startActivityForResult(intent, INDUSTRY_CODE);
                    break;
                //工作领域
                case R.id.ll_work_domain:
                    ArrayList<String> workDomainList = TransformUtil.toAddList(mTvWorkDomainPersonal);
                    intent.putExtra("message", "工作领域");
                    intent.putStringArrayListExtra("workDomain", workDomainList);
                    startActivityForResult(intent, WORK_DOMAIN_CODE);
                    break;
                //公司
                case R.id.ll_company:
                    // Company, hangout and signature are passed as the trimmed displayed text; an
                    // empty row sends "".
                    String company = mTvCompanyPersonal.getText().toString().trim();
                    intent.putExtra("message", "公司");
                    intent.putExtra("company", company);
                    startActivityForResult(intent, COMPANY_CODE);
                    break;
                //来自
                case R.id.ll_be_from:
                    ArrayList<String> cityList = TransformUtil.toAddList(mTvBeFromPersonal);
                    intent.putExtra("message", "来自");
                    intent.putStringArrayListExtra("city", cityList);
                    startActivityForResult(intent, BE_FROM_CODE);
                    break;
                //经常出没
                case R.id.ll_haunt_about:
                    String hauntAbout = mTvHauntAboutPersonal.getText().toString().trim();
                    intent.putExtra("message", "经常出没");
                    intent.putExtra("hauntAbout", hauntAbout);
                    startActivityForResult(intent, HAUNT_ABOUT_CODE);
                    break;
                //个性签名
                case R.id.ll_personalized_signature:
                    String signature = mTvSignaturePersonal.getText().toString().trim();
                    intent.putExtra("message", "个性签名");
                    intent.putExtra("signature", signature);
                    startActivityForResult(intent, PERSONAL_SIGNATURE_CODE);
                    break;
                //运动
                case R.id.rl_exercise:
                    intent.putExtra("message", "运动");
                    // exerciseList is null if the profile had no sports and no editor result has
                    // arrived yet; the same holds for the other interest lists below.
                    intent.putStringArrayListExtra("exercise", exerciseList);
                    startActivityForResult(intent, EXERCISE_CODE);
                    break;
                //音乐
                case R.id.rl_music:
                    intent.putExtra("message", "音乐");
                    intent.putStringArrayListExtra("music", musicList);
                    startActivityForResult(intent, MUSIC_CODE);
                    break;
                //美食
                case R.id.rl_food:
                    intent.putExtra("message", "食物");
                    intent.putStringArrayListExtra("food", foodList);
                    startActivityForResult(intent, FOOD_CODE);
                    break;
                //电影
                case R.id.rl_movie:
                    intent.putExtra("message", "电影");
                    intent.putStringArrayListExtra("movie", movieList);
                    startActivityForResult(intent, MOVIE_CODE);
                    break;
                //书籍
                case R.id.rl_book:
                    intent.putExtra("message", "书籍");
                    intent.putStringArrayListExtra("book", bookList);
                    startActivityForResult(intent, BOOK_CODE);
                    break;
                //旅行
                case R.id.rl_address:
                    intent.putExtra("message", "足迹");
                    intent.putStringArrayListExtra("address", addressList);
                    startActivityForResult(intent, ADDRESS_CODE);
                    break;
                //问题
                case R.id.ll_add_problem:
                    // The page counts as edited as soon as the question chooser opens. This launch
                    // has no request code, so question changes reach this page only through the
                    // event subscribers further down.
                    isedit = true;
                    intent.putExtra("message", "选择问题");
                    intent.putStringArrayListExtra("question", questionList);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 得到各个拼接数据
     */
    private void toFinish() {
        // The album view's list is used so that reordering and deletions made on the view are what
        // gets saved.
        List<UpLoadBackEntity> images = mAlbumView.getImages();

        // Each image becomes "url,width,height,size", and the list is then joined by
        // TransformUtil.questionListToString.
        ArrayList<String> imgArrBeanToString = ImgArrBeanToString(images);
        String imgs = TransformUtil.questionListToString(imgArrBeanToString);

        String imgDelStr = TransformUtil.listToString(imgDelList);

        // Each entry becomes "question,answer"; a null qa_arr gives a null list here.
        ArrayList<String> questionList = questionAndAnswerToString(qa_arr);
        String questionStr = TransformUtil.questionListToString(questionList);

        // The image save and the question save are sent independently. The activity closes on the
        // image response only. A failed question save shows its message or error as a toast.
        toFinishEdit(imgs, imgDelStr);
        InfoApi.getInstance().userquestion_act(token, questionStr, new ExceptionObserver<BaseResult<String>>() {
            @Override
            public void onError(int code, Throwable e) {

            }

            @Override
            public void onResult(BaseResult<BaseResult<String>> response) {
                // Only a non-zero code is reported; a successful question save shows nothing.
                if (response.getCode() != 0) {
                    ToastUtil.show(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, boolean isViewPager) {
    // The slot is recorded first because both the delete sheet and the upload callback read
    // positionImg.
    positionImg=position;
        // A tap reported with isViewPager when more than one image exists offers deletion; every
        // other tap opens the picker, so with a single image a tap leads to the picker, not the
        // delete sheet.
        if(isViewPager&&img_arr.size()>1){
            deleteWindow();
        }else {
            showWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取用户详情基础信息
     *
     * @param token
     * @param userId
     */
    private void getUserDetailsData(String token, int userId) {
        // The observer is built with this activity before the request starts, and the same pattern
        // is used for the image save.
        ExceptionObserver<UserDetailsEntity> observer = new ExceptionObserver<UserDetailsEntity>(this) {
            @Override
            public void onResult(BaseResult<UserDetailsEntity> response) {
                // Only code 0 fills the page; any other code leaves entity null, so only back
                // responds to taps.
                if (response.getCode() == 0) {
                    entity = response.getData();
                    setData(entity);
                }
            }

            @Override
            public void onError(int code, Throwable e) {

            }
        };
        // The observer is passed to addDisposable before the request is started.
        addDisposable(observer);
        LogInApi.getInstance().userDetails(token, userId, observer);
    }

    private void setData(UserDetailsEntity entity) {
        mTvTitle.setText(entity.getNickname());
        // img_arr must be set before the album is filled, because the album shows this same list.
        img_arr = entity.getImg_arr();

        mAlbumView.setImages(new PhotoUtils().moarItems(6, img_arr));
        mTvName.setText(entity.getNickname());

        List<PersonalInterestEntity> tag = entity.getTag();
        // The tag names are kept so the tag editor can be opened with the current selection.
        myLabelStr = entityToString(tag);
        judgeMyLabel(tag);
        setPersonalData(entity);

        String weixin = entity.getWeixin();

        // Only an empty string counts as "no account": the hint and the inactive icon are shown;
        // any other value, null included, goes to the else branch.
        if ("".equals(weixin)) {
            mTvMyChat.setHint("添加微信账号");
            ivIconWhat.setImageDrawable(getResources().getDrawable(R.drawable.icon_chat_nor));
        } else {
            ivIconWhat.setImageDrawable(getResources().getDrawable(R.drawable.icon_chat));
            mTvMyChat.setText(weixin);
        }
        //判断兴趣爱好
        setMyInterest(entity);
        //判断问题答案
        setQuestionAndAnswer(entity);
    }

   /*
    * 当往流式布局中填充标签,然后以此标签设置背景色和字体颜色
    *
     */

    private void setBasicLabel(List<PersonalInterestEntity> label, int bg, int color, FlowLayout flowLayout) {

        // Appends one view per entry without clearing the layout first, so callers that redraw
        // must call removeAllViews beforehand, as setBackLabelData does.
        for (int i = 0; i < label.size(); i++) {
            // Inflating with the parent but attachToRoot false gives the view the FlowLayout's
            // layout params; addView below attaches it.
            TextView tv = (TextView) mInflater.inflate(R.layout.layout_hot_label, flowLayout, false);
            tv.setText(label.get(i).getName());
            tv.setBackgroundDrawable(getResources().getDrawable(bg));
            tv.setTextColor(getResources().getColor(color));
            flowLayout.addView(tv);
        }
    }

    /**
     * 判断个人标签有无内容,设置背景和字体
     */
    private void judgeMyLabel(List<PersonalInterestEntity> label) {
        // An empty tag list shows the tip text and the inactive icon; otherwise the tags are drawn
        // with the f8755c background and text colour.
        if(label.size()==0){
            mTvMyLabelTips.setVisibility(View.VISIBLE);
            ivLable.setImageDrawable(getResources().getDrawable(R.drawable.icon_my_label_nor));
        }else {
            ivLable.setImageDrawable(getResources().getDrawable(R.drawable.icon_my_label));
            setBasicLabel(label, R.drawable.bg_hot_label_f8755c, R.color.color_f8755c, mFlMyLabel);
        }
    }


    /**
     * 个人资料模块显示数据
     *
     * @param entity
     */
    private void setPersonalData(UserDetailsEntity entity) {
        //星座
        mLlConstellationPersonal.setVisibility(View.VISIBLE);
        // Constellation is set as received with no empty-string hint; the row is shown in both
        // states.
        mTvConstellationPersonal.setText(entity.getConstellation());
        //行业
        String industry = entity.getIndustry();
        // Each field below follows one rule: an empty string shows a prompt as the hint, and any
        // other value, null included, is set as the text.
        if ("".equals(industry)) {
            mTvIndustryPersonal.setHint("请选择行业");
        } else {
            mTvIndustryPersonal.setText(industry);
        }
        //工作领域
        String job = entity.getJob();
        if ("".equals(job)) {
            mTvWorkDomainPersonal.setHint("请选择工作领域");
        } else {
            mTvWorkDomainPersonal.setText(job);
        }

        //公司
        String company = entity.getCompany();
        if ("".equals(company)) {
            mTvCompanyPersonal.setHint("请输入公司");
        } else {
            mTvCompanyPersonal.setText(company);
        }

        //来自
        String city = entity.getCity();
        if ("".equals(city)) {
            mTvBeFromPersonal.setHint("请选择城市");
        } else {
            mTvBeFromPersonal.setText(city);
        }
        //常去地址
        String active_address = entity.getActive_address();
        if ("".equals(active_address)) {
            mTvHauntAboutPersonal.setHint("请输入经常出没地区");
        } else {
            mTvHauntAboutPersonal.setText(active_address);
        }

        //个性签名
        String signature = entity.getSignature();
        if ("".equals(signature)) {
            mTvSignaturePersonal.setHint("请输入个性签名");
        } else {
            mTvSignaturePersonal.setText(signature);
        }

    }

    /**
     * 兴趣爱好数据
     *
     * @param entity
     */
    private void setMyInterest(UserDetailsEntity entity) {
        // For each category, an empty list shows the prompt text and the _nor icon and leaves the
        // matching list field untouched; a non-empty one hides the prompt, stores the names and
        // draws the labels. Two sports entries give an exerciseList of two names and two label
        // views.
        List<PersonalInterestEntity> sports = entity.getSports();
        List<PersonalInterestEntity> music = entity.getMusic();
        List<PersonalInterestEntity> food = entity.getFood();
        List<PersonalInterestEntity> books = entity.getBooks();
        List<PersonalInterestEntity> movies = entity.getMovies();
        List<PersonalInterestEntity> footprint = entity.getFootprint();
        //运动
        if (sports.size() == 0) {
            mTvExercise.setVisibility(View.VISIBLE);
            ivIconExercise.setImageDrawable(getResources().getDrawable(R.drawable.icon_exercise_nor));
        } else {
            mTvExercise.setVisibility(View.GONE);
            ivIconExercise.setImageDrawable(getResources().getDrawable(R.drawable.icon_exercise));
            exerciseList = entityToString(sports);
            setBasicLabel(sports, R.drawable.bg_hot_exercise, R.color.color_41af67, mFlowLayoutExercise);
        }
        //音乐
        if (music.size() == 0) {
            mTvMusic.setVisibility(View.VISIBLE);
            ivIconMusic.setImageDrawable(getResources().getDrawable(R.drawable.icon_music_nor));
        } else {
            mTvMusic.setVisibility(View.GONE);
            ivIconMusic.setImageDrawable(getResources().getDrawable(R.drawable.icon_music));
            musicList = entityToString(music);
            setBasicLabel(music, R.drawable.bg_hot_music, R.color.color_aa73f4, mFlowLayoutMusic);
        }

        //美食
        if (food.size() == 0) {
            mTvFood.setVisibility(View.VISIBLE);
            ivIconFood.setImageDrawable(getResources().getDrawable(R.drawable.icon_food_nor));
        } else {
            mTvFood.setVisibility(View.GONE);
            ivIconFood.setImageDrawable(getResources().getDrawable(R.drawable.icon_food));
            foodList = entityToString(food);
            setBasicLabel(food, R.drawable.bg_hot_food, R.color.color_dca215, mFlowLayoutFood);
        }

        //书籍
        if (books.size() == 0) {
            mTvBook.setVisibility(View.VISIBLE);
            ivIconBook.setImageDrawable(getResources().getDrawable(R.drawable.icon_book_nor));
        } else {
            mTvBook.setVisibility(View.GONE);
            ivIconBook.setImageDrawable(getResources().getDrawable(R.drawable.icon_book));
            bookList = entityToString(books);
            setBasicLabel(books, R.drawable.bg_hot_book, R.color.color_fd6ab4, mFlowLayoutBook);
        }
        //电影
        if (movies.size() == 0) {
            mTvMovie.setVisibility(View.VISIBLE);
            ivIconMovie.setImageDrawable(getResources().getDrawable(R.drawable.icon_movie_nor));
        } else {
            mTvMovie.setVisibility(View.GONE);
            ivIconMovie.setImageDrawable(getResources().getDrawable(R.drawable.icon_movie));
            movieList = entityToString(movies);
            setBasicLabel(movies, R.drawable.bg_hot_movie, R.color.color_5380d9, mFlowLayoutMovie);
        }

        //足迹
        if (footprint.size() == 0) {
            mTvAddress.setVisibility(View.VISIBLE);
            ivIconAddress.setImageDrawable(getResources().getDrawable(R.drawable.icon_address_nor));
        } else {
            mTvAddress.setVisibility(View.GONE);
            ivIconAddress.setImageDrawable(getResources().getDrawable(R.drawable.icon_address));
            addressList = entityToString(footprint);
            setBasicLabel(footprint, R.drawable.bg_hot_address, R.color.color_34a5ed, mFlowLayoutAddress);
        }
    }
    /**
     * 问答模块显示
     */
    private void setQuestionAndAnswer(UserDetailsEntity entity) {
        //问题答案
        if (entity.getQa_arr().size() > 0) {
            qa_arr = entity.getQa_arr();
        } else {
            qa_arr = new ArrayList<>();
        }
        if (qa_arr.size() == 0) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            // The adapter wraps qa_arr itself, so later changes to the list followed by
            // notifyDataSetChanged update the rows.
            adapter = new MyQuestionAdapter(this, qa_arr, 1);
            mListView.setAdapter(adapter);
            // A row tap records its index in positionItem and marks the page edited before opening
            // the question screen with that entry's question and answer; the toBack and delete
            // subscribers then act on that index.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    positionItem = position;
                    isedit=true;
                    YourQuestionActivity.start(PersonalInfoEditActivity.this, qa_arr.get(position).getQuestion(), qa_arr.get(position).getAnswer(), "1");
                }
            });
            // questionList is rebuilt only when entries exist, so it stays null for a profile
            // without questions.
            questionList = questionToString(qa_arr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results are recognised by their result code and then their request code; only the
        // first selected image is uploaded.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    isedit = true;
                    // The upload is asynchronous; the album changes only when
                    // alibabaInterface.onBack reports success.
                    putObjectSamples.asyncPutObjectFromLocalFile(images.get(0), alibabaInterface);
                }
            }
        }

        // resultCode is not checked for the edit cases: any result that carries data is routed by
        // request code alone.
        if (data != null) {
            switch (requestCode) {
                //个人资料
                case PERSONAL_INFO_CODE:
                     // The new values are written into entity so that reopening the personal info
                     // editor starts from them.
                     if(entity!=null){
                         entity.setNickname(data.getStringExtra("name"));
                         entity.setRole(data.getStringExtra("player"));
                         entity.setBirthday(data.getStringExtra("birthday"));
                         entity.setConstellation(data.getStringExtra("constellation"));
                     }
                    mTvTitle.setText(data.getStringExtra("name"));
                    mTvName.setText(data.getStringExtra("name"));
                    mTvConstellationPersonal.setText(data.getStringExtra("constellation"));
                    break;
                //个性标签
                case MY_LABEL_CODE:
                    // A null list clears the tags and restores the prompt. A non-null list hides
                    // the tip and redraws, so an empty non-null list leaves the section with no
                    // labels and no tip.
                    myLabelStr = data.getStringArrayListExtra("myLabel");
                    if(myLabelStr!=null){
                        mTvMyLabelTips.setVisibility(View.GONE);
                        mFlMyLabel.removeAllViews();
                        ivLable.setImageDrawable(getResources().getDrawable(R.drawable.icon_my_label));
                        setBackLabelData(mFlMyLabel, R.drawable.bg_hot_label_f8755c, R.color.color_f8755c, myLabelStr);
                    }else {
                        mTvMyLabelTips.setVisibility(View.VISIBLE);
                        mTvMyLabelTips.setHint("请选择个人标签");
                        ivLable.setImageDrawable(getResources().getDrawable(R.drawable.icon_my_label_nor));
                        mFlMyLabel.removeAllViews();
                    }

                    break;
                //行业
                case INDUSTRY_CODE:
                    // Only the first element of the returned list is shown, and the field is
                    // replaced by the returned value, which may be null.
                    industry = data.getStringArrayListExtra("industry");
                    if (industry != null) {
                        mTvIndustryPersonal.setText(industry.get(0));
                    }else {
                        mTvIndustryPersonal.setText("");
                        mTvIndustryPersonal.setHint("请选择行业");
                    }

                    break;
                //工作领域
                case WORK_DOMAIN_CODE:
                    workDomain = data.getStringArrayListExtra("workDomain");
                    if(workDomain==null){
                        mTvWorkDomainPersonal.setText("");
                        mTvWorkDomainPersonal.setHint("请选择工作领域");
                    }else {
                        mTvWorkDomainPersonal.setText(workDomain.get(0));
                    }
                    break;
                //公司
                case COMPANY_CODE:
                    // Company is the only row here that also changes text colour: grey #999999
                    // with the prompt, #333333 when set.
                    String company = data.getStringExtra("company");
                    if ("".equals(company)) {
                        mTvCompanyPersonal.setText("");
                        mTvCompanyPersonal.setHint("请输入公司");
                        mTvCompanyPersonal.setTextColor(Color.parseColor("#999999"));
                    } else {
                        mTvCompanyPersonal.setText(company);
                        mTvCompanyPersonal.setTextColor(Color.parseColor("#333333"));
                    }
                    break;
                //来自
                case BE_FROM_CODE:
                    city = data.getStringArrayListExtra("city");
                    if(city==null){
                        mTvBeFromPersonal.setText("");
                        mTvBeFromPersonal.setHint("请选择城市");
                    }else {
                        mTvBeFromPersonal.setText(city.get(0));
                    }
                    break;
                //经常出没
                case HAUNT_ABOUT_CODE:
                    String hauntAbout = data.getStringExtra("hauntAbout");
                    if ("".equals(hauntAbout)) {
                        mTvHauntAboutPersonal.setText("");
                        mTvHauntAboutPersonal.setHint("请输入经常出没地区");
                    }else {
                        mTvHauntAboutPersonal.setText(hauntAbout);
                    }
                    break;
                //个性签名
                case PERSONAL_SIGNATURE_CODE:
                    String signature = data.getStringExtra("signature");
                    if ("".equals(signature)) {
                        mTvSignaturePersonal.setText("");
                        mTvSignaturePersonal.setHint("请输入个性签名");
                    } else {
                        mTvSignaturePersonal.setText(signature);
                    }
                    break;
                //我的微信
                case MY_CHAT_CODE:
                    // An empty weixin restores the prompt and inactive icon; any other value is
                    // shown with the active icon.
                    String weixin = data.getStringExtra("weixin");
                    if ("".equals(weixin)) {
                        mTvMyChat.setText("");
                        mTvMyChat.setHint("添加微信账号");
                        ivIconWhat.setImageDrawable(getResources().getDrawable(R.drawable.icon_chat_nor));
                    }else {
                        mTvMyChat.setText(weixin);
                        ivIconWhat.setImageDrawable(getResources().getDrawable(R.drawable.icon_chat));
                    }
                    break;
                //运动
                case EXERCISE_CODE:
                    // setBackLabelData clears the layout itself before drawing, so the non-null
                    // branch needs no removeAllViews; the null branch clears it directly.
                    exerciseList = data.getStringArrayListExtra("exercise");
                    if(exerciseList!=null){
                        mTvExercise.setVisibility(View.GONE);
                        ivIconExercise.setImageDrawable(getResources().getDrawable(R.drawable.icon_exercise));
                        setBackLabelData(mFlowLayoutExercise, R.drawable.bg_hot_exercise, R.color.color_41af67, exerciseList);
                    }else {
                        mTvExercise.setVisibility(View.VISIBLE);
                        ivIconExercise.setImageDrawable(getResources().getDrawable(R.drawable.icon_exercise_nor));
                        mTvExercise.setHint("请选择喜欢的运动");
                        mFlowLayoutExercise.removeAllViews();
                    }

                    break;
                //音乐
                case MUSIC_CODE:
                    musicList = data.getStringArrayListExtra("music");
                    if(musicList==null){
                        mTvMusic.setVisibility(View.VISIBLE);
                        ivIconMusic.setImageDrawable(getResources().getDrawable(R.drawable.icon_music_nor));
                        mTvMusic.setHint("请选择喜欢的音乐");
                        mFlowLayoutMusic.removeAllViews();
                    }else {
                        mTvMusic.setVisibility(View.GONE);
                        ivIconMusic.setImageDrawable(getResources().getDrawable(R.drawable.icon_music));
                        setBackLabelData(mFlowLayoutMusic, R.drawable.bg_hot_music, R.color.color_aa73f4, musicList);
                    }

                    break;
                //美食
                case FOOD_CODE:
                    foodList = data.getStringArrayListExtra("food");
                    if(foodList==null){
                        mTvFood.setVisibility(View.VISIBLE);
                        ivIconFood.setImageDrawable(getResources().getDrawable(R.drawable.icon_food_nor));
                        mTvFood.setHint("请选择喜欢的美食");
                        mFlowLayoutFood.removeAllViews();
                    }else {
                        mTvFood.setVisibility(View.GONE);
                        ivIconFood.setImageDrawable(getResources().getDrawable(R.drawable.icon_food));
                        setBackLabelData(mFlowLayoutFood, R.drawable.bg_hot_food, R.color.color_dca215, foodList);
                    }

                    break;
                //电影
                case MOVIE_CODE:
                    movieList = data.getStringArrayListExtra("movie");
                    if (movieList == null) {
                        mTvMovie.setVisibility(View.VISIBLE);
                        ivIconMovie.setImageDrawable(getResources().getDrawable(R.drawable.icon_movie_nor));
                        mTvMovie.setHint("请选择喜欢的影片");
                        mFlowLayoutMovie.removeAllViews();
                    } else {
                        mTvMovie.setVisibility(View.GONE);
                        ivIconMovie.setImageDrawable(getResources().getDrawable(R.drawable.icon_movie));
                        setBackLabelData(mFlowLayoutMovie, R.drawable.bg_hot_movie, R.color.color_5380d9, movieList);
                    }
                    break;
                //书籍
                case BOOK_CODE:
                    bookList = data.getStringArrayListExtra("book");
                    if(bookList==null){
                        mTvBook.setVisibility(View.VISIBLE);
                        ivIconBook.setImageDrawable(getResources().getDrawable(R.drawable.icon_book_nor));
                        mTvBook.setHint("请选择喜欢的书籍");
                        mFlowLayoutBook.removeAllViews();
                    }else {
                        mTvBook.setVisibility(View.GONE);
                        ivIconBook.setImageDrawable(getResources().getDrawable(R.drawable.icon_book));
                        setBackLabelData(mFlowLayoutBook, R.drawable.bg_hot_book, R.color.color_fd6ab4, bookList);
                    }

                    break;
                //足迹
                case ADDRESS_CODE:
                    addressList = data.getStringArrayListExtra("address");
                    if(addressList==null){
                        mTvAddress.setVisibility(View.VISIBLE);
                        ivIconAddress.setImageDrawable(getResources().getDrawable(R.drawable.icon_address_nor));
                        mTvAddress.setHint("请选择旅行的足迹");
                        mFlowLayoutAddress.removeAllViews();
                    }else {
                        mTvAddress.setVisibility(View.GONE);
                        ivIconAddress.setImageDrawable(getResources().getDrawable(R.drawable.icon_address));
                        setBackLabelData(mFlowLayoutAddress, R.drawable.bg_hot_address, R.color.color_34a5ed, addressList);
                    }

                    break;
            }
        }
    }

    /**
     * 删除条目
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "delete")
    public void delete(String s) {
        // Removes the row last tapped, rebuilds the question text list and redraws through the
        // adapter, which shares qa_arr.
        qa_arr.remove(positionItem);
        questionList = questionToString(qa_arr);

        adapter.notifyDataSetChanged();
    }

    /**
     * 增加问答
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "addQuestion")
    public void onEvent(MessageEvent event) {
        // When the list was empty no adapter or row listener exists yet, so both are created here
        // before the first entry is appended.
        if (qa_arr.size() == 0) {
            mListView.setVisibility(View.VISIBLE);
            adapter = new MyQuestionAdapter(PersonalInfoEditActivity.this, qa_arr, 1);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    positionItem = position;
                    YourQuestionActivity.start(PersonalInfoEditActivity.this, qa_arr.get(position).getQuestion(), qa_arr.get(position).getAnswer(), "1");
                }
            });
        }

        // The new entry is appended to qa_arr, which the adapter wraps, then the view is refreshed
        // and the question text list rebuilt.
        QueAndAnsEntity queAndAnsEntity = new QueAndAnsEntity();
        queAndAnsEntity.setQuestion(event.question);
        queAndAnsEntity.setAnswer(event.answer);
        qa_arr.add(queAndAnsEntity);
        adapter.notifyDataSetChanged();
        questionList = questionToString(qa_arr);
    }

    /**
     * 修改回显
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "toBack")
    public void toBack(MessageEvent event) {
        // Overwrites the question and answer of the row last tapped in place; the list length does
        // not change.
        qa_arr.get(positionItem).setQuestion(event.question);
        qa_arr.get(positionItem).setAnswer(event.answer);
        adapter.notifyDataSetChanged();
    }


    /**
     * Sends the joined image strings and deleted ids. On code 0 the returned images are stored and
     * the first one's url becomes the avatar; code 1040 goes to LoginEffectUtil; other codes show
     * the message.
     */
    private void toFinishEdit(String img_str, String img_del) {
        ExceptionObserver<List<UpLoadBackEntity>> observer = new ExceptionObserver<List<UpLoadBackEntity>>(PersonalInfoEditActivity.this) {
            @Override
            public void onResult(BaseResult<List<UpLoadBackEntity>> response) {
                if (response.getCode() == 0) {
                    List<UpLoadBackEntity> data = response.getData();
                    mSPHelper.setImgs(data);
                    mSPHelper.setAvatarUrl(data.get(0).getUrl());
                } else if (1040 == response.getCode()) {//账号冻结
                    LoginEffectUtil.forbiddenAccount(PersonalInfoEditActivity.this, 1);
                } else {
                    ToastUtil.show(response.getMsg());
                }
                // The page closes after every reply, whatever the code, and onError closes it as
                // well.
                finish();
            }

            @Override
            public void onError(int code, Throwable e) {
                finish();
            }
        };
        addDisposable(observer);

        LogInApi.getInstance().imgUpload(token, img_str, img_del, observer);
    }


    /**
     * 字符串集合转化为标签集合并填充到流式布局
     *
     * @param fl
     * @param bg
     * @param color
     * @param strings
     */
    private void setBackLabelData(FlowLayout fl, int bg, int color, ArrayList<String> strings) {
        // Strings are wrapped as entities so the same setBasicLabel used for server data can draw
        // them. Clearing first keeps repeated edits from stacking labels: ["a","b"] always ends as
        // exactly two views.
        ArrayList<PersonalInterestEntity> entityArrayList = toLabel(strings);
        fl.removeAllViews();
        setBasicLabel(entityArrayList, bg, color, fl);
    }

    /**
     * 字符串集合转化为标签集合
     *
     * @param strings
     * @return
     */
    private ArrayList<PersonalInterestEntity> toLabel(ArrayList<String> strings) {
        // Only the name is set on each entity, in the same order as the strings.
        ArrayList<PersonalInterestEntity> entities = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            PersonalInterestEntity entity = new PersonalInterestEntity();
            entity.setName(strings.get(i));
            entities.add(entity);
        }
        return entities;
    }

    /**
     * 标签集合转换字符串集合
     *
     * @param entities
     * @return
     */
    private ArrayList<String> entityToString(List<PersonalInterestEntity> entities) {
        // Keeps only each entry's name, in order; an empty list gives an empty list.
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            arrayList.add(entities.get(i).getName());
        }
        return arrayList;
    }

    /**
     * 问答集合转换问题字符串集合
     *
     * @param entities
     * @return
     */
    private ArrayList<String> questionToString(List<QueAndAnsEntity> entities) {
        // Keeps only the question text of each entry, in order.
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            arrayList.add(entities.get(i).getQuestion());
        }
        return arrayList;
    }

    /**
     * 问答 标签集合转换字符串集合
     *
     * @param entities
     * @return
     */
    private ArrayList<String> questionAndAnswerToString(List<QueAndAnsEntity> entities) {
        // A null input gives null rather than an empty list. Question "Q" with answer "A" becomes
        // "Q,A".
        ArrayList<String> arrayList;
        if (entities == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                arrayList.add(entities.get(i).getQuestion() + "," + entities.get(i).getAnswer() );
            }
        }
        return arrayList;
    }

    /**
     * ImgArrBean 对象转化成String字符串
     *
     * @param imgArrBeans
     * @return
     */
    private ArrayList<String> ImgArrBeanToString(List<UpLoadBackEntity> imgArrBeans) {
        // A null input gives null. Each image becomes "url,width,height,size" in the same order
        // alibabaInterface.onBack parses, so url a.jpg, width 800, height 600 and size 1024 give
        // "a.jpg,800,600,1024".
        ArrayList<String> arrayList;

        if (imgArrBeans == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<>();
            for (int i = 0; i < imgArrBeans.size(); i++) {
                String url = imgArrBeans.get(i).getUrl();
                String width = imgArrBeans.get(i).getWidth();
                String height = imgArrBeans.get(i).getHeight();
                String size = imgArrBeans.get(i).getSize();
                String s = url + "," + width + "," + height + "," + size;
                arrayList.add(s);
            }
        }
        return arrayList;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving by the back key always goes through
        // isEdit.
        isEdit();
    }
    /**
     * 是否编辑
     */
    private void isEdit() {
        // isedit is set by album reordering, image deletion, a successful image pick, opening the
        // question chooser and tapping a question row in setQuestionAndAnswer; the field editor
        // results do not set it. When set, the dialog's positive button closes the page and any
        // other button leaves it open.
        if (isedit) {
            AlertUtil.show(this, "你确定不保存吗？", "取消", "退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            }).setTitleTextColor(Color.parseColor("#333333")).setNegativeButtonTextColor(Color.parseColor("#969696")).setPositiveButtonTextColor(Color.parseColor("#FA7F5E"));
        } else {
            finish();
        }
    }
}
