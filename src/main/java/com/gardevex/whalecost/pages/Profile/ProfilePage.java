/*
 * Shows the signed-in account's avatar, nickname and sex in a grouped table with one section and
 * three rows, and lets the user change each one. Tapping the avatar row opens an action sheet.
 * onItemSelected checks a stored permission preference and then asks for camera or storage access,
 * shows a prompt, or shows the matching unavailable alert. Capture (code 10) or gallery pick (code
 * 20) leads through onActivityResult, where a pick is cropped (code 30) into photoUri, and the
 * resulting bitmap goes to uploadAvatar, which posts it as multipart form data. setupLayout and
 * createCell fill the shared fields tableView, avatarView and photoUri, which the later callbacks
 * read.
 */
package com.gardevex.whalecost.pages.Profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

import app.support.view.helper.ResultLayoutHelper;
import app.util.ToastUtils;
import layout.constraint.DpRect;
import layout.constraint.IntValue;
import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.net.request.FailurePosterB;
import app.net.request.ApiClient;
import app.net.request.SuccessStringPoster;
import app.api.reserved5.ReservedApi5;
import app.http.HttpClient;
import app.ui.profile.AvatarUploadCallback;
import app.ui.profile.CameraDeniedListener;
import app.ui.profile.CameraPermissionListener;
import app.ui.profile.ProfileCancelListener;
import app.ui.profile.ProfileLogoutListener;
import app.ui.profile.StorageDeniedListener;
import app.ui.profile.StoragePermissionListener;
import app.core.AppRuntime;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.ActionSheet.TKActionSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.http.models.File.FileUpload.FileUploadRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.NicknameUpdate.NicknameUpdatePage;
import com.gardevex.whalecost.pages.SexUpdate.SexUpdatePage;

import app.ui.textfield.TextFieldCallbacks;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

public class ProfilePage
        extends BaseActivity
        implements TKActionSheet.ActionSheetDelegate
        , TKTableView.TableViewDataSource
        , TKTableView.TableViewDelegate
        , TKTextField.TextFieldDelegate {

    public static final  int defaultSection = 0;

    public TKTableView tableView;
    public TKAlertView cameraUnavailableAlert;
    public TKAlertView albumUnavailableAlert;
    /**
     * Created only when createCell builds row 0. configureCell for row 0 loads the avatar into
     * this view, so it relies on createCell having run for that row first.
     */
    public TKImageView avatarView;
    /**
     * File URI in the public Pictures directory, set once in setupLayout. The crop request writes
     * its output here, and request code 30 reads the image back from it.
     */
    public Uri photoUri;

    /**
     * Builds the table and places it in focusSink with this page as delegate and data source, so
     * the row methods below supply its content. It then fixes photoUri and creates the two
     * reusable alerts that onItemSelected shows when a permission was stored as denied.
     */
    @Override
    public void setupLayout() {
        super.setupLayout();
        navigationBar.setTitle("个人信息");

        tableView = new TKTableView(this);
        focusSink.addView(tableView);
        tableView.setDelegate(this);
        tableView.setDataSource(this);
        tableView.setStyle(TKTableView.TableViewStyle.Grouped);
        tableView.setSeparatorInset(new DpRect(0, 16, 0, 0));
        applyThemeStyleToView(tableView, "pages.profile.tableView");
        // Constraints are copied from focusSink, changed so the table fills it, and written back.
        constraintSet.clone(focusSink);
        constraintSet.fillParent(tableView.getId(), 0);
        constraintSet.applyTo(focusSink);

        // The file itself is not created here. Only its URI is kept for the crop step.
        File imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(imageDirectory, "avatar.jpg");
        this.photoUri = Uri.fromFile(file);

        cameraUnavailableAlert = new TKAlertView(
                ProfilePage.this
                , "相机不可用"
                , "请在手机的设置中，允许鲸算师访问您的相机用于拍摄头像"
        );
        cameraUnavailableAlert.setButtonOptions(Arrays.asList(
                new TKAlertView.ButtonOption("确定", TKAlertView.ButtonStyle.Default, null)));

        albumUnavailableAlert = new TKAlertView(
                ProfilePage.this
                , "相册不可用"
                , "请在手机的设置中，允许鲸算师访问您的手机相册"
        );
        albumUnavailableAlert.setButtonOptions(Arrays.asList(
                new TKAlertView.ButtonOption("确定", TKAlertView.ButtonStyle.Default, null)));
    }

    /**
     * Requests the camera permission through PermissionUtils, with CameraPermissionListener as the
     * rationale handler. On grant it stores "Granted" and starts the system capture activity with
     * request code 10. On denial it stores "Denied", so the next camera tap in onItemSelected
     * shows cameraUnavailableAlert instead of asking again.
     */
    public final void requestCameraPermission() {
        PermissionUtils request = PermissionUtils.permission(PermissionConstants.CAMERA);
        request.rationale(new CameraPermissionListener(ProfilePage.this));
        request.callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                AppRuntime.putPreference("CAMERA_PERMISSION_GRANTED", "Granted");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 10);
            }

            @Override
            public void onDenied() {
                AppRuntime.putPreference("CAMERA_PERMISSION_GRANTED", "Denied");
            }
        });
        request.request();
    }

    /**
     * Same pattern for storage: a grant starts an image picker with request code 20, and a denial
     * stores "Denied" under KEY_STORAGE_PERMISSION_GRANTED. The grant callback stores nothing
     * itself. onItemSelected writes "Granted" in the branch where the permission is already held.
     */
    public final void requestStoragePermission() {
        PermissionUtils request = PermissionUtils.permission(PermissionConstants.STORAGE);
        request.rationale(new StoragePermissionListener(ProfilePage.this));
        request.callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 20);
            }

            @Override
            public void onDenied() {
                AppRuntime.putPreference("KEY_STORAGE_PERMISSION_GRANTED", "Denied");
            }
        });
        request.request();
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and posts the bytes as a multipart form to the
     * upload endpoint built by ReservedApi5. A null bitmap ends with a failure toast and no
     * request, so callers can pass a failed decode straight in. The loading indicator is shown
     * before the request. The success handler parses the response as FileUploadRes and hands it to
     * AvatarUploadCallback.
     */
    public final void uploadAvatar(Bitmap bitmap) {
        final byte[] buffer;
        if (bitmap == null) {
            buffer = null;
            ToastUtils.showToast("设置头像失败");
            return;
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compression finishes before this method returns and the bitmap is not touched
            // afterwards, so a caller may recycle it right after the call, as case 30 of
            // onActivityResult does.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            buffer = stream.toByteArray();
        }

        final ApiClient api = new ReservedApi5();
        final AvatarUploadCallback poster = new AvatarUploadCallback(ProfilePage.this);
        ToastUtils.showLoading();

        final String endpoint = api.buildUrl("/file/upload");
        final HashMap<String, String> headers = api.buildHeaders();
        final SuccessStringPoster onSuccess = new SuccessStringPoster(api, true, FileUploadRes.class, poster);
        final FailurePosterB onFailure  = new FailurePosterB(api, true, null);

        HttpClient.HttpMethod method = HttpClient.HttpMethod.POST;
        MediaType mediaType = MediaType.parse("image/png");

        final RequestBody requestBody = RequestBody.create(mediaType, buffer);
        // A random UUID serves as the multipart boundary, so it is very unlikely to occur inside
        // the image bytes.
        String boundaryString = UUID.randomUUID().toString();
        // One form-data part named "file" (filename "file") holding the PNG.
        final MultipartBody multipartBody = new MultipartBody.Builder(boundaryString)
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "file", requestBody)
                .build();
        HttpClient.request(method, endpoint, headers, new HttpClient.ProgressRequestBody(multipartBody, null), onSuccess, onFailure);
    }

    /**
     * Runs the picture chain by request code: 10 uploads the camera image, 20 forwards the picked
     * image to a crop activity, and 30 uploads the cropped file. A result with null data is
     * dropped before the switch, whatever its code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    // The capture intent set no EXTRA_OUTPUT, so the camera app returns a small
                    // bitmap in the "data" extra. If that extra is missing the value is null,
                    // which uploadAvatar turns into the failure toast.
                    Bitmap bitmap =  data.getParcelableExtra("data");
                    uploadAvatar(bitmap);
                }
                break;
            case 20:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The crop request asks for a 1:1 aspect and 300 by 300 pixel output, written
                    // as JPEG to photoUri. The read and write URI grants give the crop activity
                    // access to the picked image. Its result comes back with code 30.
                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    cropIntent.setDataAndType(uri, "image/*");
                    cropIntent.putExtra("crop", "true");
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    cropIntent.putExtra("outputX", 300);
                    cropIntent.putExtra("outputY", 300);
                    cropIntent.putExtra("return-data", true);
                    cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    cropIntent.putExtra("noFaceDetection", true);
                    startActivityForResult(cropIntent, 30);
                }
                break;
            case 30:
                if (resultCode != RESULT_OK) break;
                // Reached only when the crop result carried an Intent. The image is read back
                // from photoUri, where the crop wrote it through EXTRA_OUTPUT, and not from
                // the returned data. A cancelled crop is skipped, and a missing file ends
                // in the failure toast.
                try (InputStream inputStream = getContentResolver().openInputStream(photoUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    uploadAvatar(bitmap);
                    // Recycled only after uploadAvatar has already copied the pixels into its JPEG
                    // buffer.
                    if (bitmap != null) bitmap.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("设置头像失败");
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("设置头像失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloading here refreshes the nickname, sex and avatar after the user returns from the edit
     * pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        tableView.reloadData();
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // Must stay equal to the number of cases (0 to 2) handled in configureCell, createCell,
        // heightForRow and didSelectRow.
        return 3;
    }

    @Override
    public int cellType(TKTableView tableView, IntRange ip) {
        // ip.length is used as the row index throughout this class, in configureCell, heightForRow
        // and didSelectRow as well.
        return ip.length;
    }

    /**
     * Reads the current account from AccountManager on every call, so each reload shows the latest
     * values. Row 0 writes into the shared avatarView, not into the cell, and shows
     * placeholder_avatar until the remote image loads.
     */
    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange ip) {
        applyThemeStyleToView(cell, "pages.profile.tableViewCell");
        switch (ip.length) {
            case 0:
                cell.setTitleText("头像");
                cell.setArrowVisible(true);
                String avatarUrl = AccountManager.sharedManager().getCurrentAccount().getAvatar();
                avatarView.loadRemoteImage(avatarUrl, R.drawable.placeholder_avatar);
                break;
            case 1:
                cell.setTitleText("昵称");
                cell.setDetailText(AccountManager.sharedManager().getCurrentAccount().getNickname());
                cell.setArrowVisible(true);
                break;
            case 2:
                cell.setTitleText("性别");
                cell.setDetailText(AccountManager.sharedManager().getCurrentAccount().getSex().getName());
                cell.setArrowVisible(true);
                break;
        }
    }

    /**
     * Only row 0 gets an extra view: a 64 by 64 image with corner radius 32, which makes it a
     * circle, centred vertically and offset 32 from the left. Each call for row 0 replaces
     * avatarView with the new image. Rows 1 and 2 use the plain cell.
     */
    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int row) {
        TableCellViewHolder cell = new TableCellViewHolder(ProfilePage.this);
        switch (row) {
            case 0:
                avatarView = new TKImageView(ProfilePage.this);
                cell.rootView.addView(avatarView);
                avatarView.getLayer().setCornerRadius(32);

                constraintSet.clone(cell.rootView);
                constraintSet.setHeight(avatarView.getId(), 64, false);
                constraintSet.setWidth(avatarView.getId(), 64, false);
                constraintSet.centerVertically(avatarView.getId(), 0);
                constraintSet.alignLeft(avatarView.getId(), 0, 32);
                constraintSet.applyTo(cell.rootView);
                break;
            case 1:
                break;
            case 2:
                break;
        }
        return cell;
    }

    /**
     * Each height includes one extra unit: 80 + 1 = 81 for the avatar row and 55 + 1 = 56 for the
     * nickname and sex rows. Any index outside 0 to 2 gets 0.
     */
    @Override
    public int heightForRow(TKTableView tableView, IntRange ip) {
        switch (ip.length) {
            case 0:
                return 80 + 1;
            case 1:
            case 2:
                return 55 + 1;
        }
        return 0;
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(ProfilePage.this, tableView, section);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(ProfilePage.this, tableView, section);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(ProfilePage.this, tableView, section);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return 10;
    }

    /**
     * Row 0 shows an action sheet whose item order matters, because onItemSelected maps index 0 to
     * the camera and 1 to the gallery. Rows 1 and 2 open the nickname and sex edit pages, and
     * onResume reloads the table when the user comes back.
     */
    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange ip) {

        switch (ip.length) {
            case 0:
                TKActionSheet actionSheet = new TKActionSheet(this);
                actionSheet.setDelegate(ProfilePage.this);

                TKActionSheet.ActionSheetItem item1 = new TKActionSheet.ActionSheetItem();
                item1.title = "拍照";
                item1.imageRes = R.drawable.ic_camera;

                TKActionSheet.ActionSheetItem item2 = new TKActionSheet.ActionSheetItem();
                item2.title = "从手机相册选择";
                item2.imageRes = R.drawable.ic_gallery;


                actionSheet.setItemOptions(Arrays.asList(item1, item2));
                actionSheet.show();

                break;
            case 1:
                launchActivityForResult(NicknameUpdatePage.class, null);
                break;
            case 2:
                launchActivityForResult(SexUpdatePage.class, null);
                break;
        }
    }

    /**
     * For each source the choice depends on a stored string. Null means no decision was recorded
     * yet. "Granted" calls the request method, which starts the camera or picker once the system
     * confirms the grant. "Denied" shows the prebuilt unavailable alert without asking the system.
     * Any other stored value does nothing.
     */
    @Override
    public void onItemSelected(TKActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                String cameraPermission = (String) AppRuntime.getPreference("CAMERA_PERMISSION_GRANTED", String.class);
                if (cameraPermission == null) {
                    // When nothing is stored but the permission is already held, the request goes
                    // out and "Granted" is stored at once, so later taps take the Granted branch.
                    // Otherwise an in-app prompt appears, and its two buttons are handled by the
                    // listed listeners.
                    if (PermissionUtils.isGranted(PermissionConstants.CAMERA)) {
                        requestCameraPermission();
                        AppRuntime.putPreference("CAMERA_PERMISSION_GRANTED", "Granted");
                    } else {
                        TKAlertView alert = new TKAlertView(
                                ProfilePage.this
                                , "允许\"鲸算师\"访问您的相机?"
                                , "允许\"鲸算师\"访问您的相机用于拍摄头像"
                        );
                        ResultLayoutHelper.showWithButtons(new TKAlertView.ButtonOption[]{
                                new TKAlertView.ButtonOption("允许", TKAlertView.ButtonStyle.Default, new ProfileCancelListener(ProfilePage.this))
                                , new TKAlertView.ButtonOption("拒绝", TKAlertView.ButtonStyle.Cancel, CameraDeniedListener.INSTANCE)
                        }, alert);
                    }
                } else if (cameraPermission.equals("Granted")) {
                    requestCameraPermission();
                } else if (cameraPermission.equals("Denied")) {
                    cameraUnavailableAlert.show();
                }
                break;
            case 1:
                String storagePermission = (String) AppRuntime.getPreference("KEY_STORAGE_PERMISSION_GRANTED", String.class);
                if (storagePermission == null) {
                    // Mirrors the camera branch for storage, storing "Granted" under
                    // KEY_STORAGE_PERMISSION_GRANTED once the held permission is confirmed.
                    if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                        requestStoragePermission();
                        AppRuntime.putPreference("KEY_STORAGE_PERMISSION_GRANTED", "Granted");
                    } else {
                        TKAlertView alert = new TKAlertView(
                                ProfilePage.this
                                , "允许\"鲸算师\"访问您的手机相册?"
                                , "允许\"鲸算师\"访问您的手机相册选择图片用于头像"
                        );
                        ResultLayoutHelper.showWithButtons(new TKAlertView.ButtonOption[]{
                                new TKAlertView.ButtonOption("允许", TKAlertView.ButtonStyle.Default, new ProfileLogoutListener(ProfilePage.this))
                                , new TKAlertView.ButtonOption("拒绝", TKAlertView.ButtonStyle.Cancel, StorageDeniedListener.INSTANCE)
                        }, alert);
                    }
                } else if (storagePermission.equals("Granted")) {
                    requestStoragePermission();
                } else if (storagePermission.equals("Denied")) {
                    albumUnavailableAlert.show();
                }
                break;
        }
    }

    /**
     * The three text field callbacks forward to TextFieldCallbacks with this page as the first
     * argument, so focus and edit handling stay in that helper.
     */
    @Override
    public void onFocusGained(TKTextField textField) {
        TextFieldCallbacks.beginEditing(ProfilePage.this, textField);
    }

    @Override
    public void onFocusLost(TKTextField textField) {
        TextFieldCallbacks.endEditing(ProfilePage.this, textField);
    }

    @Override
    public void onTextEdited(TKTextField textField, IntValue ip, String text) {
        TextFieldCallbacks.updateText(ProfilePage.this, textField, ip, text);
    }
}
