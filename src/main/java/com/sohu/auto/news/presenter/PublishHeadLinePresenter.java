/*
 * Uploads a list of local image files one request per file, records each reply by list position in
 * mImgMap, and once every upload has answered reports either failure or a comma-separated id
 * string in the original order to the view. publishHeadLine takes that id string as an argument
 * rather than reading mImgMap, checks the text length, and sends it with the current latitude,
 * longitude, city code and device IP, reporting success or failure back to the view.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.news.contract.PublishHeadLineContract;
import com.sohu.auto.news.entity.HeadLinePictureModel;
import com.sohu.auto.news.repository.MBlogRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PublishHeadLinePresenter implements PublishHeadLineContract.Presenter {

  /**
   * Stored in a slot instead of an id when that upload fails; finishUpload treats any slot holding
   * it as a failed batch.
   */
  private static final String UPLOAD_ERROR_TAG = "error";
  private static final int LENGTH_LIMIT = 1000;

  private PublishHeadLineContract.View mView;
  /**
   * Maps list position to returned id or error tag; its size reaching the list size is how
   * completion of the whole batch is detected.
   */
  HashMap<Integer, String> mImgMap = new HashMap<>();
  private MBlogRepository mRespository;

  public PublishHeadLinePresenter(PublishHeadLineContract.View headLineView, MBlogRepository respository) {

    mView = headLineView;
    mRespository = respository;
    mView.setPresenter(this);
  }

  @Override
  public void start() {

  }

  @Override
  public void uploadImg(final ArrayList<String> imgList) {

    // Clearing first keeps replies from an earlier batch from counting toward this batch's
    // completion.
    mImgMap.clear();
    for (int i = 0; i < imgList.size(); i++) {

      File file = new File(imgList.get(i));

      // A per-iteration copy of the index, so each callback writes its own slot whatever order the
      // replies arrive in.
      final int position = i;
      mRespository
              .uploadImg(Session.getInstance().getAuthToken(), file)
              .subscribe(new NetSubscriber<HeadLinePictureModel>() {
                @Override
                public void onSuccess(HeadLinePictureModel data) {

                  String id = data.getId();
                  mImgMap.put(position, id);

                  // Only the reply that fills the last slot triggers finishUpload; with three
                  // images answering in order 2, 0, 1, it is the reply for position 1.
                  if (mImgMap.size() == imgList.size()) {

                    finishUpload();
                  }
                }

                @Override
                public void onFailure(NetError error) {

                  // A failure still fills its slot so the batch can reach its size and be reported
                  // instead of never finishing.
                  mImgMap.put(position, UPLOAD_ERROR_TAG);

                if (mImgMap.size() == imgList.size()) {

                  finishUpload();
                }


              }
            });
    }
  }

  private void finishUpload() {


    //判断图片是否上传失败
    StringBuilder imgIds = new StringBuilder();
    // Walks positions 0 to size-1 in order, so {0:"a", 1:"b"} yields "a,b" regardless of reply
    // order.
    for (int j = 0; j < mImgMap.size(); j++) {

      imgIds.append(mImgMap.get(j)).append(",");

      // The first failed slot ends the walk; ids gathered so far are dropped and no id string is
      // sent.
      if (mImgMap.get(j).equals(UPLOAD_ERROR_TAG)) {

        mView.uploadImgFail();
        return;
      }
    }

    mView.uploadImgSuccess(imgIds.substring(0, imgIds.lastIndexOf(",")));
  }

  @Override
  public void publishHeadLine(String imgIds, String content) {

    // Length is counted in Java chars; over 1000 the view is told and no request is made.
    if (content.length() > LENGTH_LIMIT) {

      mView.exceedLimit();
      return;
    }
    mRespository
            .publishHeadLine(content, imgIds, CityHelper.getInstance().getCurrentLatitude(), CityHelper.getInstance().getCurrentLongitude(), DeviceInfo.getIP(), CityHelper.getInstance().getCurrentCityCode())
            .subscribe(new NetSubscriber<Void>() {
              @Override
              public void onSuccess(Void data) {

                mView.publishSuccess();
              }

              @Override
              public void onFailure(NetError error) {

                mView.publishFail();
              }
            });
  }

}
