/*
 * Screen for a set of face-data buttons: onCreate shows the layout, binds the annotated view
 * fields through ButterKnife, then initHelpers reads the "deviceId" intent extra into the screen.
 * Every click on the nine buttons lands in onViewClicked, which switches on the view id. The two
 * register buttons read image bytes from a file via loadTestImage and keep them in faceImageOne or
 * faceImageTwo. The other buttons only check state held in fields (faceImageOne, groupId,
 * removeDataId) and either show the progress bar or log a message, so some buttons depend on
 * earlier clicks.
 */
package com.brivaro.doorbell.nobrand.ui.activity.alifacetest;

import logging.Logger;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 阿里人脸测试
 */
public class AliFaceActivity extends BaseActivity {

    /**
     * Filled in by AliFaceActivity_ViewBinding when ButterKnife.bind runs, and set back to null by
     * its unbind; using these fields outside that window reads null.
     */
    @BindView(R.id.btn_set_face_info)
    Button btnSetFaceInfo;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_rename)
    Button btnRename;
    @BindView(R.id.btn_move)
    Button btnMove;
    @BindView(R.id.btn_remove)
    Button btnRemove;
    @BindView(R.id.tv_back_result)
    TextView tvBackResult;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.btn_register_two)
    Button btnRegisterTwo;
    @BindView(R.id.btn_rename_two)
    Button btnRenameTwo;
    @BindView(R.id.btn_move_two)
    Button btnMoveTwo;
    @BindView(R.id.btn_remove_two)
    Button btnRemoveTwo;
    @BindView(R.id.tv_device_id_two)
    TextView tvDeviceIdTwo;
    @BindView(R.id.tv_back_result_two)
    TextView tvBackResultTwo;
    @BindView(R.id.progress)
    ProgressBar progress;


    /**
     * Stays null when the launching intent carries no "deviceId" extra.
     */
    private String deviceId;

    /**
     * These decide whether the move and remove buttons show progress; a null, empty or
     * whitespace-only value takes the logging branch instead.
     */
    String groupId, removeDataId;

    /**
     * 加载测试数据image 当前只用了两次注册
     */
    public byte[] loadTestImage(int imageResource) {
        // The empty array is returned when storage is not ready, so callers can test length
        // instead of null.
        byte[] faceData = new byte[0];
        // 获取外部存储路径
        if (FileUtils.isStorageReady()) {
            String fileDir = FileUtils.getFileDir(this);

            String filePath = null;
            // The selector picks the file name joined straight onto fileDir, e.g. loadTestImage(2)
            // reads fileDir + "test_face_2.jpg".
            switch (imageResource) {
                case 1:
                    filePath = fileDir + "test_face_1.jpg";
                    break;
                case 2:
                    filePath = fileDir + "test_face_2.jpg";
                    break;
                default:
                    break;
            }
            FileUtils.prepareFile(filePath);
            faceData = FileUtils.readFileBytes(filePath);
        }
        return faceData;
    }

    /**
     * Kept between clicks: register fills faceImageOne, and rename later checks it, so rename only
     * shows progress after a successful register.
     */
    private byte[] faceImageOne;
    private byte[] faceImageTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_activity_main);
        // Must follow setContentView so the ids can be found, and must precede initHelpers, which
        // writes to tvDeviceId.
        ButterKnife.bind(this);
        initHelpers();
    }

    /**
     * The binding class attaches one listener per listed id, and each listener calls this method
     * with the clicked view.
     */
    @OnClick({R.id.btn_set_face_info, R.id.btn_register, R.id.btn_rename, R.id.btn_move, R.id.btn_remove, R.id.btn_register_two, R.id.btn_rename_two, R.id.btn_move_two, R.id.btn_remove_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set_face_info: {
                // The double negative means the first message is logged only when deviceId is
                // null, empty or whitespace; the second message is logged in every case.
                if (!org.apache.commons.lang3.StringUtils.isNotBlank(deviceId)) {
                    Logger.log(this, " deviceId is null... ");
                }
                Logger.log(this, "初始化数据");
                break;
            }
            case R.id.btn_register: {
                // Re-reading on each click replaces any earlier bytes; a zero-length result means
                // storage was not ready or the file read gave nothing.
                faceImageOne = loadTestImage(1);
                //判断读取是否是1的图片数据
                if (faceImageOne.length > 0) {
                    progress.setVisibility(View.VISIBLE);
                    // 创建一个ExecutorService
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // 提交一个任务
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    // Shutdown lets the single worker thread end once the submitted task is done;
                    // each click creates a fresh executor.
                    executor.shutdown();

                } else {
                    Logger.log(this, " 图片数据为空 ");
                }
                break;
            }
            case R.id.btn_rename: {
                // The null test is needed because this button can be pressed before any register
                // click has assigned the field.
                if (faceImageOne != null && faceImageOne.length > 0) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    Logger.log(this, " 图片数据为空 ");
                }
                break;
            }
            case R.id.btn_move: {
                if (org.apache.commons.lang3.StringUtils.isNotBlank(groupId)) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    Logger.log(this, "请先创建分组2");
                }
                break;
            }
            case R.id.btn_remove: {
                if (org.apache.commons.lang3.StringUtils.isNotBlank(removeDataId)) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    Logger.log(this, " 删除数据为空 ");
                }
                break;
            }
            case R.id.btn_register_two: {
                faceImageTwo = loadTestImage(2);

                if (faceImageTwo.length > 0) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    Logger.log(this, " 图片数据为空 ");
                }
                break;
            }
            case R.id.btn_rename_two: {
                Logger.log(this, " 2组织支持一组数据移动到该组 ");
                break;
            }
            case R.id.btn_move_two: {
                Logger.log(this, " 把数据1组移动该组 ");
                break;
            }
            case R.id.btn_remove_two: {
                // Unlike the first remove button, this one is gated on groupId rather than
                // removeDataId.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(groupId)) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    Logger.log(this, " 删除数据为空 ");
                }
                break;
            }
            default:
                break;
        }
    }


    public void initHelpers() {
        // getStringExtra returns null when the extra is absent; the text view then keeps its
        // layout text.
        deviceId = getIntent().getStringExtra("deviceId");
        if (org.apache.commons.lang3.StringUtils.isNotBlank(deviceId)) {
            tvDeviceId.setText(deviceId);
        }
    }




}
