/*
 * Shows the signed-in member's account page, where they can rename themselves, change their
 * avatar, open the mobile and password screens, or sign out. Member data lives in the static
 * Contant.LoginInfo and is read on create and on each resume to fill the name, masked mobile and
 * avatar. The nickname change and the avatar upload are server calls that post their reply to the
 * shared handler, keyed by what 1 or UPDATEUSERICON. That handler dismisses the loading dialog and
 * updates the member and the views on the main thread. An avatar change chains activity results:
 * camera or gallery, then a square crop, then save and upload.
 */
package c57.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import c57.cn.hipiao.thirdpartylogin.AuthListener;
import c57.cn.hipiao.thirdpartylogin.TencentLogin;
import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.service.ServiceClient2;
import c57.cn.vcfilm.ui.fragment.MyFragment;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.SharedPreferencesUtil;
import c57.cn.vcfilm.utils.ToastUtil;
import c57.cn.vcfilm.utils.imageview.ImageLoader;
import c57.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.updatenickname.UpdateNickName;
import ixravia.cn.vcfilm.base.bean.updateusericon.UpdateUserIcon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserAccountActivity extends BaseActivity {

    private RelativeLayout rl_username, rl_bind_mobile, rl_exit;
    private TextView tv_nickname, tv_mobile;

    private Context context;

    private LoadingDialog loadingDialog;

    /**
     * Message code for avatar upload replies; it must differ from 1, which the handler uses for
     * nickname replies.
     */
    private static final int UPDATEUSERICON = 111;

    /**
     * Holds the last upload reply so the handler can read its map status and icon URL.
     */
    private UpdateUserIcon userIcon;

    /**
     * Set by the nickname dialog before the request is sent, and read back by the handler on
     * success, so it must keep the submitted value until the reply arrives.
     */
    private String nickName;

    private RelativeLayout rl_user_photo;
    private ImageView iv_user_photo;
    private ImageView iv_default_photo_front;
    private LinearLayout ll_change_pwd;

    /* 用来标识请求照相功能的activity */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /* 用来标识请求gallery的activity */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /* 用来标识请求裁剪图片后的activity */
    private static final int PHOTO_REQUEST_CUT = 3;

    /* 拍照的照片存储位置 */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());

    /**
     * Created during construction on the main thread, so replies posted by the service clients,
     * including the one from the upload thread, are handled on the main thread and may touch
     * views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //修改昵称
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    UpdateNickName updateNickName = (UpdateNickName) msg.obj;
                    if (updateNickName != null) {
                        // Only status "1" counts as success; any other status shows the server's
                        // own message text.
                        if (updateNickName.getStatus().equals("1")) {
                            if (Contant.LoginInfo.member != null) {
                                Contant.LoginInfo.member.setNickName(nickName);
                                tv_nickname.setText(Contant.LoginInfo.member.getNickName());
                            }
                            String msg_content = context.getResources().getString(R.string.user_info_update_nickname_success);
                            ToastUtil.showMessage(context, msg_content);
                        } else {
                            ToastUtil.showMessage(context, updateNickName.getMeg());
                        }
                    }
                    break;
                case UPDATEUSERICON:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    userIcon = (UpdateUserIcon) msg.obj;
                    // A failed upload arrives as null.
                    if (userIcon != null && userIcon.getMap().getStatus().equals("1")) {
                        ToastUtil.showMessage(context, "头像上传成功");
                        // Stores the new icon URL on the member before setUserIcon, because
                        // setUserIcon reads the URL from the member rather than from the reply.
                        Contant.LoginInfo.member.setIconUrl(userIcon.getMap().getIconUrl());
                        setUserIcon();
                    } else {
                        ToastUtil.showMessage(context, "头像上传失败");
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.user_account);
        context = this;
        setTitleText(getResources().getString(R.string.user_info_title2));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        initView();
        initData();
    }

    /**
     * Runs after onCreate too, so the first start fills the views twice; on later resumes it picks
     * up changes made in the mobile or password screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

        rl_username = (RelativeLayout) findViewById(R.id.rl_username);
        rl_bind_mobile = (RelativeLayout) findViewById(R.id.rl_bind_mobile);
        ll_change_pwd = (LinearLayout) findViewById(R.id.ll_change_pwd);
        rl_exit = (RelativeLayout) findViewById(R.id.rl_exit);

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);

        rl_user_photo = (RelativeLayout) findViewById(R.id.rl_user_photo);
        iv_user_photo = (ImageView) findViewById(R.id.iv_user_photo);
        iv_default_photo_front = (ImageView)findViewById(R.id.iv_default_photo_front);

        // Every clickable row gets its own MyClick, which dispatches on the view id, so a row
        // added here also needs a case in MyClick.
        View[] views = {rl_username,rl_bind_mobile,ll_change_pwd,rl_exit,rl_user_photo};
        for(View view : views){
            view.setOnClickListener(new MyClick());
        }
    }

    /**
     * Fields are only overwritten when the member has a non-empty value, so an empty nickname or
     * mobile leaves the layout's default text in place.
     */
    private void initData() {
        if (Contant.LoginInfo.member != null) {
            if (Contant.LoginInfo.member.getNickName() != null && !Contant.LoginInfo.member.getNickName().equals("")) {
                tv_nickname.setText(Contant.LoginInfo.member.getNickName());
            }
            if (Contant.LoginInfo.member.getMobile() != null && !Contant.LoginInfo.member.getMobile().equals("")) {
                tv_mobile.setText(encryptMobile(Contant.LoginInfo.member.getMobile()));
            }
            setUserIcon();
        }
    }

    private class MyClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_username:
                    editNickName();
                    break;
                case R.id.rl_bind_mobile:
                    ToActivity.goToUserModifyMobileActivity(context,false);
                    break;
                case R.id.ll_change_pwd:
                    ToActivity.goToUserChangePasswordActivity(context, false);
                    break;
                case R.id.rl_exit:
                    exit();
                    break;
                case R.id.rl_user_photo:
                    setUserPhoto();
                    break;
            }
        }
    }

    /**
     * Clears both third-party sessions, the static login state and the saved member, open-login
     * and login-source preferences, so the next launch starts signed out.
     */
    private void exit() {
        MyFragment.clearRedTipList();
        TencentLogin tencentLogin = new TencentLogin();
        tencentLogin.tencentLogout(context);
        AuthListener authListener = new AuthListener();
        authListener.weiBoLogout(context);

        initLoginInfo();
        SharedPreferencesUtil.saveMemberInfo(context, "", "");
        SharedPreferencesUtil.saveOpenMemberInfo(context, "", "", "");
        SharedPreferencesUtil.saveOpenFrom(context, "");

        finish();
        // Request code 1 is PHOTO_REQUEST_TAKEPHOTO, so this also finishes a camera activity
        // started from here if it is still open.
        finishActivity(1);
    }

    private void initLoginInfo() {
        Contant.LoginInfo.isLogin = false;
        Contant.LoginInfo.member = null;
        Contant.LoginInfo.memberLogin = null;
    }

    /**
     * Keeps the first three and everything from index 7 on, e.g. "13812345678" becomes
     * "138****5678"; the input needs at least 7 characters or substring throws.
     */
    public String encryptMobile(String mobile) {
        String fmobile = mobile.substring(0, 3);
        String bmobile = mobile.substring(7);
        return fmobile + "****" + bmobile;
    }

    @SuppressLint("InlinedApi")
    private void editNickName() {
        // Switches the activity theme before the dialog is built, so the dialog and its EditText
        // take the Holo light dialog look.
        setTheme(android.R.style.Theme_Holo_Light_Dialog);
        final EditText nickEdit = new EditText(context);
        nickEdit.setTextSize(15);
        // Caps typing at 15 characters; checkEnterString then sets the lower bound of 2.
        nickEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        if (Contant.LoginInfo.member.getNickName() != null) {
            nickEdit.setText(Contant.LoginInfo.member.getNickName());
            // Puts the cursor after the current name so the user can edit it in place.
            nickEdit.setSelection(Contant.LoginInfo.member.getNickName().length());
        }
        // The button labelled "取消" is the positive button and does nothing; the "确定" label sits on
        // the negative button, which carries the whole update.
        new AlertDialog.Builder(this).setTitle("修改昵称").setMessage("个性昵称，将让更多人关注到你！")
                .setCancelable(false)
                .setView(nickEdit)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The checks, the request and the name kept all use the trimmed text, so names made
                // only of spaces are rejected.
                nickName = nickEdit.getText().toString().trim();
                if (checkNull(nickName) && !nickName.trim().equals("")) {
                    if (checkEnterString(nickName)) {
                        Toast.makeText(UserAccountActivity.this,
                                "昵称为2-15位数字、字母或汉字组合",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // An unchanged name sends nothing and shows no message.
                        if (!nickName.equals(Contant.LoginInfo.member.getNickName())) {
                            if (NetConnectionService.isNetConnected(context)) {
                                // If the member has no id or no mobile, the dialog closes without
                                // a request or a message.
                                if (Contant.LoginInfo.member.getId() != null && Contant.LoginInfo.member.getMobile() != null) {
                                    // The loading dialog shows only while a request is sent.
                                    if (loadingDialog != null) {
                                        loadingDialog.show();
                                        String msg_content = context.getResources().getString(R.string.register_sending_msg);
                                        loadingDialog.updateStatusText(msg_content);
                                    }
                                    // Reply code 1 routes the result to the nickname case of the
                                    // handler.
                                    ServiceClient.doUpdateNickName(handler, 1, Contant.LoginInfo.member.getId(), nickName.trim());

                                }
                            } else {
                                ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
                            }
                        }
                    }
                } else {
                    Toast.makeText(UserAccountActivity.this,
                            "昵称不能为空",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
    }

    private boolean checkNull(String enterString) {
        if (enterString != null && !enterString.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the name is invalid: any ASCII punctuation matched by \p{Punct}, such as
     * "_", or fewer than 2 characters; e.g. "a" and "ab_c" both return true, and "ab" returns
     * false.
     */
    private boolean checkEnterString(String enterString) {
        Pattern p = Pattern.compile("\\p{Punct}");
        Matcher m = p.matcher(enterString);
        if (m.find() || (enterString.length() < 2)) {
            return true;
        }
        return false;
    }

    @SuppressLint("InlinedApi")
    private void setUserPhoto() {
        setTheme(android.R.style.Theme_Holo_Light_Dialog);
        final String[] setPhotoType = {"选择本地图片", "拍照"};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setTitle("设置头像").setItems(setPhotoType, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The item index follows setPhotoType: 0 opens the gallery picker, 1 the
                        // camera.
                        if (which == 0) {
                            selectPhotoByUser();
                        } else if (which == 1) {
                            takePhotoByUser();
                        }
                    }
                });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        alertDialog.show();
    }

    private void selectPhotoByUser() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * The gallery and crop cases check only that data is present, not the result code, so a
     * cancelled picker that returns no data is simply ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        switch (requestCode) {
            // The camera was given EXTRA_OUTPUT, so it writes to tempFile instead of returning
            // data, and the crop starts from that file once a photo was taken.
            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(tempFile));
                }
                break;

            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;

            case PHOTO_REQUEST_CUT: {
                if (data != null) {
                    sentPicToNext(data);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for a square crop scaled to 90 by 90, and return-data makes the crop hand the bitmap
     * back in the "data" extra that sentPicToNext reads.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 90);
        intent.putExtra("outputY", 90);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Shows the cropped bitmap at once, then writes it to /vc/user/user_icon.jpg on external
     * storage, the same path uploadUserIcon reads; the upload starts only if that write succeeds.
     */
    private void sentPicToNext(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            if (photo == null) {
                // A crop result without a bitmap shows the default photo and uploads nothing.
                iv_user_photo.setImageResource(R.drawable.user_default_photo);
            } else {
                iv_user_photo.setImageBitmap(photo);
                try {
                    ImageLoader.saveFile(photo, Environment.getExternalStorageDirectory() + "/vc/user/", "user_icon.jpg");
                    uploadUserIcon();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(context, "头像上传失败");
                }
            }
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] photodata = baos.toByteArray();
                System.out.println(photodata.toString());
            } catch (Exception e) {
                e.getStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void takePhotoByUser() {
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera saves the full-size photo to tempFile, which the PHOTO_REQUEST_TAKEPHOTO case
        // hands to the crop.
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(cameraintent, PHOTO_REQUEST_TAKEPHOTO);
    }

    /**
     * Also used by the tempFile field initializer, so the camera photo lands in the external
     * storage root under this name, a different path from the upload file in /vc/user/.
     */
    private String getPhotoFileName() {
        return "user_icon.jpg";
    }


    /**
     * Needs a non-null member; both callers ensure this, one by checking and the other by having
     * just set the icon URL.
     */
    private void setUserIcon() {
        if ((Contant.LoginInfo.member.getIconUrl() != null)&& !Contant.LoginInfo.member.getIconUrl().equals("")) {
            String url = Contant.LoginInfo.member.getIconUrl();
            if(!url.startsWith("http://")){
                url = "http://img.cinema-app.example:8080/resource" + url;
            }
            ImageLoaderInputSize iconLoader = new ImageLoaderInputSize(url, iv_user_photo,false, 90);
            iconLoader.displayImage();
        }
    }


    /**
     * The loading dialog appears before the thread starts and is dismissed by the handler's
     * UPDATEUSERICON case when the reply comes back.
     */
    private void uploadUserIcon() {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The upload runs off the main thread, and ServiceClient2 reports back through the
            // handler with UPDATEUSERICON.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Re-opens the file sentPicToNext just wrote, so a later upload overwrites the
                    // same file rather than adding new ones.
                    File file = new File(Environment.getExternalStorageDirectory() + "/vc/user/", "user_icon.jpg");
                    ServiceClient2.getUpdateUserIcon(handler, UPDATEUSERICON, Contant.LoginInfo.member.getId(), file);
                }
            }).start();
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }
}
