/*
 * Declares every backend endpoint as a Retrofit method. Each one is a form-encoded POST whose
 * @Field names become the form keys, and int arguments are sent as their decimal text. The JSON
 * reply is parsed by Gson into BaseResult, carrying the declared entity type, or raw BaseResult
 * where none is given. The methods that take @FieldMap leave the key names entirely to the caller,
 * so those maps must hold exactly the fields the server expects. Paths are relative to the base
 * URL, except img_upload, whose leading slash makes it resolve from the host root. Some paths are
 * shared: like_act backs both likeRight and cicleLove, and user_view backs both userDetails and
 * CicleUserData, parsed into different entity types.
 */
package com.bellevo.cola.httpnet.api;

import com.bellevo.cola.entity.AllLabelEntity;
import com.bellevo.cola.entity.BottleCodeEntity;
import com.bellevo.cola.entity.BottleInfoEntity;
import com.bellevo.cola.entity.BottleReplyBean;
import com.bellevo.cola.entity.CardEntity;
import com.bellevo.cola.entity.CicleCommentLevelEntity;
import com.bellevo.cola.entity.CicleCommentResultEntity;
import com.bellevo.cola.entity.CicleDetailEntity;
import com.bellevo.cola.entity.CicleFriendListEntity;
import com.bellevo.cola.entity.CicleLikeListEntity;
import com.bellevo.cola.entity.CicleListEntity;
import com.bellevo.cola.entity.CicleUserDataEntity;
import com.bellevo.cola.entity.InfoEntity;
import com.bellevo.cola.entity.LoginBackEntity;
import com.bellevo.cola.entity.MessageListEntity;
import com.bellevo.cola.entity.ReadBottleEntity;
import com.bellevo.cola.entity.RegisterEntity;
import com.bellevo.cola.entity.SettingEntity;
import com.bellevo.cola.entity.ShieldEntity;
import com.bellevo.cola.entity.UpLoadBackEntity;
import com.bellevo.cola.entity.UserDetailsEntity;
import com.bellevo.cola.entity.UserMatchEntity;
import com.bellevo.cola.entity.VersionEntity;
import com.bellevo.cola.httpnet.BaseResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit Api 接口
 */

public interface ApiService<T> {
    /**
     * Used as the default base URL when the cola.api.url system property is not set. Retrofit
     * requires a base URL that ends in "/", so any replacement must keep that trailing slash.
     */
    public static final String URL = "https://203.0.113.10/";


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("api/auth/login_act")
    public Observable<BaseResult<LoginBackEntity>> toLogin(@Field("user_token") String user_token,
                                                           @Field("mobile") String mobile,
                                                           @Field("password") String password,
                                                           @Field("client") String client,
                                                           @Field("version") String version,
                                                           @Field("platform") String platform,
                                                           @Field("mac_address") String mac_address,
                                                           @Field("driver_token") String driver_token
    );

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/auth/psw_update")
    public Observable<BaseResult<String>> pswUpdate(@Field("user_token") String user_token,
                                                    @Field("old_password") String old_password,
                                                    @Field("new_password") String new_password
    );

    /**
     * 验证码
     */
    @FormUrlEncoded
    @POST("api/auth/psw_captcha")
    public Observable<BaseResult> tosendVerify(@Field("mobile") String mobile
    );

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("api/auth/captcha_check")
    public Observable<BaseResult> checkVerify(@Field("mobile") String mobile,
                                              @Field("captcha") String captcha
    );

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("api/auth/register")
    public Observable<BaseResult<RegisterEntity>> register(@Field("mobile") String mobile,
                                                           @Field("nickname") String nickname,
                                                           @Field("birthday") String birthday,
                                                           @Field("constellation") String constellation,
                                                           @Field("role") String role,
                                                           @Field("password") String password,
                                                           @Field("client") String client,
                                                           @Field("version") String version,
                                                           @Field("inviter") String inviter,
                                                           @Field("platform") String platform,
                                                           @Field("mac_address") String mac_address,
                                                           @Field("channels") String channels,
                                                           @Field("driver_token") String driver_token
    );

    /**
     * 登录 验证码
     */
    @FormUrlEncoded
    @POST("api/auth/captcha_msg")
    public Observable<BaseResult> sendVerify(@Field("mobile") String mobile
    );

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("api/auth/psw_modify")
    public Observable<BaseResult> resetPwd(@Field("mobile") String mobile,
                                           @Field("password") String password
    );

    /**
     * 标签
     */
    @FormUrlEncoded
    @POST("api/users/user_items")
    public Observable<BaseResult<AllLabelEntity>> userItems(@Field("user_token") String user_token
    );

    /**
     * 完善 详细资料
     */
    @FormUrlEncoded
    @POST("api/users/userdetails_act")
    public Observable<BaseResult<String>> userdetails_act(@Field("user_token") String user_token,
                                                          @Field("nickname") String nickname,
                                                          @Field("role") String role,
                                                          @Field("birthday") String birthday,
                                                          @Field("constellation") String constellation

    );

    /**
     * 完善资料 兴趣
     */
    @FormUrlEncoded
    @POST("api/users/userinterest_act")
    public Observable<BaseResult<String>> userinterest_act(@Field("user_token") String user_token,
                                                           @Field("type") String type,
                                                           @Field("content") String content

    );

    /**
     * 完善资料 基本信息
     */
    @FormUrlEncoded
    @POST("api/users/userbasic_act")
    public Observable<BaseResult<String>> userbasic_act(@Field("user_token") String user_token,
                                                        @Field("type") String type,
                                                        @Field("content") String content

    );

    /**
     * 评测问答
     */
    @FormUrlEncoded
    @POST("api/users/userquestion_act")
    public Observable<BaseResult<String>> userquestion_act(@Field("user_token") String user_token,
                                                           @Field("qa_arr") String qa_arr

    );
    /**
     * 图片上传
     */
    @FormUrlEncoded
    @POST("/api/users/img_upload")
    public Observable<BaseResult<List<UpLoadBackEntity>>> imgUpload(@Field("user_token") String user_token,
                                                                    @Field("img_str") String img_str,
                                                                    @Field("img_del") String img_del

    );

    /**
     * 卡片列表信息
     */
    @FormUrlEncoded
    @POST("api/users/user_list_new")
    public Observable<BaseResult<CardEntity>> userList(@Field("user_token") String user_token,
                                                       @Field("start_page") int start_page,
                                                       @Field("limit_page") int limit_page,
                                                       @Field("longitude") String longitude,
                                                       @Field("latitude") String latitude,
                                                       @Field("area") String area,
                                                       @Field("address") String address

    );

    /**
     * 喜欢动作
     */
    @FormUrlEncoded
    @POST("api/users/like_act")
    public Observable<BaseResult> likeRight(@Field("user_token") String user_token,
                                            @Field("user_id") int user_id,
                                            @Field("super_like") int super_like,
                                            @Field("bottle_id") int bottle_id,
                                            @Field("from") int from,
                                            @Field("to") int to

    );

    /**
     * 不喜欢动作
     */
    @FormUrlEncoded
    @POST("api/users/dislike_act")
    public Observable<BaseResult> disLikeLeft(@Field("user_token") String user_token,
                                              @Field("user_id") int user_id
    );

    /**
     * 获取瓶子编码信息
     */
    @FormUrlEncoded
    @POST("api/bottle/getInitInfo")
    public Observable<BaseResult<BottleCodeEntity>> getBottleInfo(@Field("user_token") String user_token
    );

    /**
     * 创建瓶子
     */
    @FormUrlEncoded
    @POST("api/bottle/createBottle")
    public Observable<BaseResult<BottleCodeEntity>> createBottle(@Field("user_token") String user_token,
                                                                 @Field("content") String content
    );

    /**
     * 获取瓶子列表
     */
    @FormUrlEncoded
    @POST("api/bottle/getBottleList")
    public Observable<BaseResult<List<BottleInfoEntity>>> getBottleList(@Field("user_token") String user_token,
                                                                        @Field("page") int page,
                                                                        @Field("limit") int limit
    );

    /**
     * 读瓶
     */
    @FormUrlEncoded
    @POST("api/bottle/readBottle")
    public Observable<BaseResult<ReadBottleEntity>> readBottle(@Field("user_token") String user_token,
                                                               @Field("bottle_id") int bottle_id,
                                                               @Field("from") int from,
                                                               @Field("to") int to,
                                                               @Field("page") int page,
                                                               @Field("limit") int limit
    );

    /**
     * 扔回去
     */
    @FormUrlEncoded
    @POST("api/bottle/throwBottle")
    public Observable<BaseResult<BottleCodeEntity>> throwBack(@Field("user_token") String user_token,
                                                              @Field("bottle_id") int bottle_id
    );


    /**
     * 改变瓶子状态
     */
    @FormUrlEncoded
    @POST("api/bottle/delTalking")
    public Observable<BaseResult<String>> delTalking(@Field("user_token") String user_token,
                                                     @Field("bottle_id") int bottle_id,
                                                     @Field("from") int from,
                                                     @Field("to") int to
    );

    /**
     * 捞瓶
     */
    @FormUrlEncoded
    @POST("api/bottle/pickBottle")
    public Observable<BaseResult<BottleInfoEntity>> pickUp(@Field("user_token") String user_token


    );


    /**
     * 瓶子回复
     */
    @FormUrlEncoded
    @POST("api/bottle/replyBottle")
    public Observable<BaseResult<BottleReplyBean>> replyBottle(@Field("user_token") String user_token,
                                                               @Field("bottle_id") int bottle_id,
                                                               @Field("from") int from,
                                                               @Field("to") int to,
                                                               @Field("content") String content
    );


    /**
     * 用户信息
     */
    @FormUrlEncoded
    @POST("api/users/userinfo")
    public Observable<BaseResult<UserDetailsEntity>> userInfo(@Field("user_token") String user_token,
                                                              @Field("token") String token
    );

    /**
     * 用户匹配列表
     */
    @FormUrlEncoded
    @POST("api/users/user_mates")
    public Observable<BaseResult<List<UserMatchEntity>>> userMates(@Field("user_token") String user_token
    );

    /**
     * 设置模块接口
     */
    @FormUrlEncoded
    @POST("api/users/user_setting")
    public Observable<BaseResult> userSetting(@Field("user_token") String user_token,
                                              @Field("show_age") String show_age,
                                              @Field("show_role") String show_role,
                                              @Field("show_distance") int show_distance,
                                              @Field("new_mate") int new_mate,
                                              @Field("open_news") int open_news
    );

    /**
     * 用户设置接口
     */
    @FormUrlEncoded
    @POST("api/users/user_show")
    public Observable<BaseResult<SettingEntity>> user_show(@Field("user_token") String user_token

    );

    /**
     * 用户删除
     */
    @FormUrlEncoded
    @POST("api/users/user_delete")
    public Observable<BaseResult<String>> userDelete(@Field("user_token") String user_token
    );

    /**
     * 用户查询
     */
    @FormUrlEncoded
    @POST("api/users/user_view")
    public Observable<BaseResult<UserDetailsEntity>> userDetails(@Field("user_token") String user_token,
                                                                 @Field("user_id") int user_id
    );

    /**
     * 用户解除关系
     */
    @FormUrlEncoded
    @POST("api/users/mate_cancel")
    public Observable<BaseResult> mateCancel(@Field("user_token") String user_token,
                                             @Field("user_id") int user_id,
                                             @Field("notes") String notes

    );


    /**
     * 用户解除关系
     */
    @FormUrlEncoded
    @POST("api/users/mate_disable")
    public Observable<BaseResult> mateDisable(@Field("user_token") String user_token,
                                              @Field("token") String token,
                                              @Field("notes") String notes

    );

    /**
     * 取消用户屏蔽接口
     */
    @FormUrlEncoded
    @POST("api/circles/circle_shield_cancel")
    public Observable<BaseResult> circleShieldCancel(@Field("user_token") String user_token,
                                                     @Field("user_id") int user_id

    );


    /**
     * 用户屏蔽列表接口
     */
    @FormUrlEncoded
    @POST("api/users/user_shield_list")
    public Observable<BaseResult<List<ShieldEntity>>> shieldUserList(@Field("user_token") String user_token
    );


    /**
     * 手机号注册检测
     */
    @FormUrlEncoded
    @POST("api/auth/mobile_check")
    public Observable<BaseResult<InfoEntity>> mobileCheck(
            @Field("mobile") String mobile
    );


    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("api/users/feedback_act")
    public Observable<BaseResult> toFeedback(@Field("user_token") String user_token,
                                             @Field("content") String content
    );
    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("api/users/complainAll")
    public Observable<BaseResult> complain(@Field("user_token") String user_token,
                                                           @Field("type") String type,
                                                           @Field("object_id") String object_id,
                                                           @Field("reason") String reason,
                                                           @Field("bottle_id") int bottle_id
    );
    /**
     * 版本信息
     */
    @FormUrlEncoded
    @POST("api/auth/version_info")
    public Observable<BaseResult<VersionEntity>> version_info(@Field("user_token") String user_token,
                                                              @Field("platform") String platform);


    /**
     * 朋友圈刷新
     */
    @FormUrlEncoded
    @POST("api/news/news_list")
    public Observable<BaseResult<List<CicleListEntity>>> cicleFresh(@FieldMap Map<String, String> map);

    /**
     * 朋友圈喜欢列表
     */
    @FormUrlEncoded
    @POST("api/news/news_like_list")
    public Observable<BaseResult<List<CicleLikeListEntity>>> LikeList(@FieldMap Map<String, String> map);

    /**
     * 朋友圈通知信息
     */
    @FormUrlEncoded
    @POST("api/news/news_record_list")
    public Observable<BaseResult<List<MessageListEntity>>> massageFresh(@FieldMap Map<String, String> map);


    /**
     * 朋友圈详情
     */
    @FormUrlEncoded
    @POST("api/news/news_view")
    public Observable<BaseResult<CicleDetailEntity>> cicleDetail(@FieldMap Map<String, String> map);

    /**
     * 朋友圈点赞
     */
    @FormUrlEncoded
    @POST("api/news/news_like_act")
    public Observable<BaseResult> cicleLike(@FieldMap Map<String, String> map);

    /**
     * 朋友圈删除
     */
    @FormUrlEncoded
    @POST("api/news/news_delete")
    public Observable<BaseResult> userListDelet(@FieldMap Map<String, String> map);

    /**
     * 朋友圈屏蔽
     */
    @FormUrlEncoded
    @POST("api/news/news_shield_create")
    public Observable<BaseResult> userShield(@FieldMap Map<String, String> map);

    /**
     * 朋友圈评论List列表
     */
    @FormUrlEncoded
    @POST("api/news/comment_view")
    public Observable<BaseResult<CicleCommentLevelEntity>> CicleCommentLevelList(@FieldMap Map<String, String> map);

    /**
     * 朋友圈喜欢
     */
    @FormUrlEncoded
    @POST("api/users/like_act")
    public Observable<BaseResult> cicleLove(@FieldMap Map<String, String> map);


    /**
     * 朋友圈评论一级评论的喜欢
     */
    @FormUrlEncoded
    @POST("api/news/comment_like_act")
    public Observable<BaseResult> cicleLoveLevelOne(@FieldMap Map<String, String> map);


    /**
     * 朋友圈发布评论
     */
    @FormUrlEncoded
    @POST("api/news/comment_create")
    public Observable<BaseResult<CicleCommentResultEntity>> userComment(@FieldMap Map<String, String> map);


    /**
     * 朋友圈删除评论
     */
    @FormUrlEncoded
    @POST("api/news/comment_delete")
    public Observable<BaseResult> userCommentDelet(@FieldMap Map<String, String> map);
    /**
     * 朋友圈举报评论
     */
    @FormUrlEncoded
    @POST("api/news/report_comment")
    public Observable<BaseResult> userCommentReport(@FieldMap Map<String, String> map);


    /**
     * 朋友圈用户列表
     */
    @FormUrlEncoded
    @POST("api/news/user_friends")
    public Observable<BaseResult<List<CicleFriendListEntity>>> UserFriend(@FieldMap Map<String, String> map);

    /**
     * 朋友圈用户基本信息
     */
    @FormUrlEncoded
    @POST("api/users/user_view")
    public Observable<BaseResult<CicleUserDataEntity>> CicleUserData(@FieldMap Map<String, String> map);


    /**
     * 朋友圈发布动态
     */
    @FormUrlEncoded
    @POST("api/news/news_create")
    public Observable<BaseResult> NewRealease(@FieldMap Map<String, String> map);

}
