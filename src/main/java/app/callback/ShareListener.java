/*
 * Share listener that acts only when a share reports a result: it then calls onCancel on the
 * delegate of the sheet held by its ShareTarget. Start, error and cancel events do nothing.
 */
package app.callback;

import com.gardevex.whalecost.components.core.ShareSheet.TKShareSheet;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import ui.shareSheet.ShareSheetCallback;

public final class ShareListener implements UMShareListener {
  public final ShareTarget sheetHolder;

  public ShareListener(ShareTarget shareTarget) {
    sheetHolder = shareTarget;
  }

  @Override
  public void onStart(SHARE_MEDIA share_media) {

  }

  @Override
  public void onResult(SHARE_MEDIA share_media) {
    ShareTarget shareTarget = sheetHolder;

    if (shareTarget != null) {
      // Assumes the target is a ShareSheetCallback; any other ShareTarget throws
      // ClassCastException. A null target or a null delegate is skipped.
      TKShareSheet sheet = ((ShareSheetCallback) shareTarget).sheet;
      TKShareSheet.ShareSheetDelegate delegate = sheet.delegate;
      if (delegate != null) {
        delegate.onCancel(sheet);
      }

    }
  }

  @Override
  public void onError(SHARE_MEDIA share_media, Throwable throwable) {

  }

  @Override
  public void onCancel(SHARE_MEDIA share_media) {

  }
}
