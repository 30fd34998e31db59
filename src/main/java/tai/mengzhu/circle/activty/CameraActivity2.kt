/*
 * Runs a full-screen camera page that previews through a MagicCameraView2, takes one photo, saves
 * it with BitmapSaver and returns its path to the caller as the activity result. The aspect ratio,
 * the countdown, the chosen filter and which camera faces are kept in a PreferenceHelper named by
 * spName and restored on the next launch. initData wires the views and then starts the preview
 * only once camera permission is granted, and startCamera rebuilds the camera view each time it
 * runs. Nearly every control first closes the filter panel, so the panel and the preview never
 * compete for touches.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.quexin.pickmedialib.util.permission.PermissionHelper
import com.saodian.dahoda.huawesfu.R
import com.zero.magicshow.common.iface.InitFilterListener
import com.zero.magicshow.common.iface.TakePhotoListener
import com.zero.magicshow.core.camera.CameraEngine2
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView

import kotlinx.android.synthetic.main.activity_camera2.*

import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.CameraFilterAdapter
import tai.mengzhu.circle.util.BitmapSaver
import tai.mengzhu.circle.util.PreferenceHelper

@SuppressLint("all")
class CameraActivity2 : AdActivity() {
    /**
     * Created in initFilterList with the saved filter position; -1 means no filter is checked and
     * the original entry is shown.
     */
    private lateinit var filterAdapter: CameraFilterAdapter
    /**
     * Ratio code kept in preferences: 0 means 9:16 full screen, 2 means 3:4, 3 means 1:1.
     */
    private var cameraSize = 0
    /**
     * Either 0 or 3 seconds; toggleCountDown only switches between these two values.
     */
    private var countDown = 0
    private val spName = "sp_camear"
    /**
     * lateinit, assigned at the start of initCamera, which is why initData must call initCamera
     * before initFilterList.
     */
    private lateinit var spUtils: PreferenceHelper
    private val cameraSizeKey = "camera_size"
    private val backCameraKey = "camera_is_back"
    private val filterKey = "camera_filter"
    private val countDownKey = "camera_count_down"
    /**
     * Null until the posted block in startCamera runs, so every engine call uses safe calls and
     * silently does nothing before that point.
     */
    private var cameraView: MagicCameraView2? = null

    override fun getLayoutResId() = R.layout.activity_camera2


    private fun toggleFlash() {
        setFilterPanelVisible(false)
        // The icon state follows the value setFlash returns rather than the requested one; with no
        // camera view yet it falls back to false (flash off).
        qib_flash.isSelected = cameraView?.cameraEngine2?.setFlash(!qib_flash.isSelected) ?: false
        if (qib_flash.isSelected) {
            qib_flash.setImageResource(R.mipmap.ic_camera_flash_on)
        } else {
            qib_flash.setImageResource(R.mipmap.ic_camera_flash_off)
        }
    }

    private fun takePhoto() {
        setFilterPanelVisible(false)
        // Blocks repeated taps until onTakePhoto makes the button clickable again.
        qib_take_photo.isClickable = false
        if (countDown > 0) {
            // With a countdown, the shot is taken later by the CountdownView finish listener set
            // in initListeners.
            countdown_view.start(countDown)

        } else {
            cameraView?.cameraEngine2?.takePhoto()
        }
        Toast.makeText(mContext, "拍摄成功，图片已保存至相册", Toast.LENGTH_SHORT).show()
    }

    private fun toggleCountDown() {
        setFilterPanelVisible(false)
        if (countDown == 0) {
            countDown = 3
            countdown_view.setSecond("3")
        } else {
            countDown = 0
            countdown_view.setSecond("")
        }
        spUtils.putInt(countDownKey, countDown)
    }

    private fun showSizeMenu() {
        setFilterPanelVisible(false)
        // Each action below stores its size code, and returns early if that code is already
        // current, so reselecting the active ratio does not rebuild the layout.
        val quickAction = QMUIPopups.quickAction(mContext, QMUIDisplayHelper.dp2px(mContext, 60), QMUIDisplayHelper.dp2px(mContext, 70))
        quickAction.borderColor(Color.WHITE)
        quickAction.bgColor(Color.WHITE)
        quickAction.radius(QMUIDisplayHelper.dp2px(mContext, 5))
        quickAction.skinManager(com.qmuiteam.qmui.skin.QMUISkinManager.defaultInstance(mContext))
        quickAction.shadow(false)
        val fullRatioAction = QMUIQuickAction.Action()
        fullRatioAction.icon(R.mipmap.ic_camera_size1)
        fullRatioAction.text("9:16")
        fullRatioAction.onClick(object : QMUIQuickAction.OnClickListener {
            override fun onClick(quickAction: QMUIQuickAction?, action: QMUIQuickAction.Action?, position: Int) {
                quickAction!!.dismiss()
                if (cameraSize == 0) return
                cameraSize = 0
                spUtils.putInt(cameraSizeKey, cameraSize)
                setFullScreenRatio()
            }
        })
        quickAction.addAction(fullRatioAction)
        val ratio34Action = QMUIQuickAction.Action()
        ratio34Action.icon(R.mipmap.ic_camera_size2)
        ratio34Action.text("3:4")
        ratio34Action.onClick(object : QMUIQuickAction.OnClickListener {
            override fun onClick(quickAction: QMUIQuickAction?, action: QMUIQuickAction.Action?, position: Int) {
                quickAction!!.dismiss()
                if (cameraSize == 2) return
                cameraSize = 2
                spUtils.putInt(cameraSizeKey, cameraSize)
                applyRatio(3, 4, R.mipmap.ic_camera_size2)
            }
        })
        quickAction.addAction(ratio34Action)
        val ratio11Action = QMUIQuickAction.Action()
        ratio11Action.icon(R.mipmap.ic_camera_size3)
        ratio11Action.text("1:1")
        ratio11Action.onClick(object : QMUIQuickAction.OnClickListener {
            override fun onClick(quickAction: QMUIQuickAction?, action: QMUIQuickAction.Action?, position: Int) {
                quickAction!!.dismiss()
                if (cameraSize == 3) return
                cameraSize = 3
                spUtils.putInt(cameraSizeKey, cameraSize)
                applyRatio(1, 1, R.mipmap.ic_camera_size3)
            }
        })
        quickAction.addAction(ratio11Action)
        quickAction.show(qib_size)
    }

    override fun initData() {
        initCamera()
        initFilterList()
        initListeners()
        // Without permission the empty view offers a request, and its granted callback shows a
        // loading message before starting the camera.
        if (XXPermissions.isGranted(mContext, Manifest.permission.CAMERA)) {
            startCamera()
        } else {
            empty_view.show(false, "未授予照相机权限，无法使用拍照功能！", "", "去授权",
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        PermissionHelper.request(activity, "相机拍照",
                            object : PermissionHelper.Callback {
                                override fun onDenied() {
                                }

                                override fun onGranted() {
                                    empty_view.show(true, "正在加载...", null, null, null)
                                    startCamera()
                                }
                            }, Manifest.permission.CAMERA)
                    }
                })
        }
    }

    private fun initCamera() {
        spUtils = PreferenceHelper(this, spName)
        // Size code 0 needs no work here because the layout's default is used; the camera's own
        // ratio is set later from the measured frame in startCamera.
        cameraSize = spUtils.getInt(cameraSizeKey, cameraSize)
        when (cameraSize) {
            // cameraView is still null at this point, so only the container constraints and the
            // icon change now.
            2 -> applyRatio(3, 4, R.mipmap.ic_camera_size2)
            3 -> applyRatio(1, 1, R.mipmap.ic_camera_size3)
        }
        countDown = spUtils.getInt(countDownKey, countDown)
        // Only 3 is written back as a countdown, so any other stored value leaves the label empty.
        if (countDown == 3) {
            countdown_view.setSecond(countDown.toString())
        }
        fl_camera.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // Only the press starts focusing: the panel is closed, the focus ring is drawn at
                // the touch point, and the ring is hidden when the engine reports focus finished.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    setFilterPanelVisible(false)
                    if (cameraView == null) return false
                    camera_focus_view.showFocus(event.x, event.y)
                    // 按点击位置对焦
                    cameraView?.cameraEngine2?.focusOnTouch(camera_focus_view.width, camera_focus_view.height, event.x, event.y,
                        object : CameraEngine2.FocusCallback {
                            override fun onFocusFinished() {
                                camera_focus_view.hideFocus()
                            }
                        })
                }
                // Returning false leaves the touch unconsumed, so other handlers still see the
                // rest of the gesture.
                return false
            }
        })
    }

    private fun initListeners() {
        qib_size.setOnClickListener { showSizeMenu() }
        qib_countdown.setOnClickListener { toggleCountDown() }
        countdown_view.setListener(object : CountdownView.OnFinishListener {
            override fun onFinish() {
                cameraView?.cameraEngine2?.takePhoto()
            }
        })
        qib_flash.setOnClickListener { toggleFlash() }

        // Both switch buttons share the same handler.
        qib_switch.setOnClickListener { toggleCameraFacing() }
        qib_close.setOnClickListener { doOnBackPressed() }
        qib_camera_switch.setOnClickListener { toggleCameraFacing() }

        qib_take_photo.setOnClickListener {
            // Storage permission is checked on every shot because the photo is written by
            // BitmapSaver after capture.
            PermissionHelper.request(activity, "需要存储权限，用于图片，文件的获取和保存，实现功能",
                object : PermissionHelper.Callback {
                    override fun onGranted() {
                        takePhoto()
                    }

                }, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        }
        qib_filter.setOnClickListener {
            val isVisible = cl_filter.visibility == View.VISIBLE
            setFilterPanelVisible(!isVisible)
        }
    }

    private fun initFilterList() {
        val filterPosition = spUtils.getInt(filterKey, -1)
        filterAdapter = CameraFilterAdapter(filterPosition)
        filterAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // setCheckPosition returns a Boolean; the filter is only applied and stored when
                // it returns true.
                if (filterAdapter.setCheckPosition(position)) {
                    cameraView?.setFilter(filterAdapter.getItem(position))
                    qiv2_filter_original_check.visibility = View.GONE
                    spUtils.putInt(filterKey, position)
                }
            }

        })
        recycler_camera_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_camera_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_camera_filter.adapter = filterAdapter
        if (filterPosition != -1) {
            qiv2_filter_original_check.visibility = View.GONE
        }
        // The original entry resets everything to "no filter": check mark shown, adapter selection
        // -1, MagicFilterType.NONE, and -1 saved.
        qiv2_filter_original.setOnClickListener {
            qiv2_filter_original_check.visibility = View.VISIBLE
            filterAdapter.setCheckPosition(-1)
            cameraView?.setFilter(MagicFilterType.NONE)
            spUtils.putInt(filterKey, -1)
        }
    }
    private fun applyRatio(widthRatio: Int, heightRatio: Int, icon: Int) {
        // The camera ratio is height over width: 3:4 gives 4 / 3 ≈ 1.33 and 1:1 gives 1.0.
        cameraView?.setRatio(heightRatio / widthRatio.toFloat())
        val params = fl_camera_container.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // With height 0 (match constraints) and both top and bottom tied to the parent,
        // ConstraintLayout derives the height from the width, e.g. 3:4 on a 1080 px width gives
        // 1440 px, and centers the box vertically.
        params.dimensionRatio = "$widthRatio:$heightRatio"
        params.height = 0
        fl_camera_container.layoutParams = params
        qib_size.setImageResource(icon)
    }

    private fun setFullScreenRatio() {
        // 16 / 9 ≈ 1.78 is the height-over-width value for the 9:16 preview.
        cameraView?.setRatio(16 / 9f)
        val params = fl_camera_container.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // Unlike applyRatio, the bottom is left unconstrained, so the box is pinned to the top
        // edge.
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        params.dimensionRatio = "9:16"
        params.height = 0
        fl_camera_container.layoutParams = params
        qib_size.setImageResource(R.mipmap.ic_camera_size1)
    }

    /**
     * 切换摄像头
     */
    private fun toggleCameraFacing() {
        // If flash is on, the simulated click runs toggleFlash, which turns the flash off and also
        // closes the panel.
        if (qib_flash.isSelected) {
            qib_flash.performClick()
        } else {
            setFilterPanelVisible(false)
        }
        // Saves the opposite of the current facing, which startCamera reads through
        // setIsBackCamera; with no camera view yet this stores true.
        spUtils.putBoolean(backCameraKey, !(cameraView?.isBackCamera() ?: false))

    }

    private fun setFilterPanelVisible(visible: Boolean) {
        if (visible) {
            iv_bottom.setImageResource(R.mipmap.ic_camera_bottom2)
            cl_filter.visibility = View.VISIBLE
        } else {
            cl_filter.visibility = View.GONE
            iv_bottom.setImageResource(R.mipmap.ic_camera_bottom1)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Both camera and storage permission are required here, not just camera as in initData.
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            startCamera()
        }
    }


    override fun doOnBackPressed() {
        // The first back press only closes an open filter panel; the page closes only when the
        // panel is already hidden.
        if (cl_filter.visibility == View.VISIBLE) {
            setFilterPanelVisible(false)
            return
        }
        super.doOnBackPressed()
    }

    fun startCamera() {
        // startCamera may run more than once (initData, the permission callback, onAdClosed), and
        // each call shows the ad again.
        super.showAd()
        empty_view.hide()
        // Posting waits until the container has been laid out, so the frame's width and height
        // used below are measured values rather than 0.
        fl_camera_container.post {
            // Clearing the frame first keeps one camera view in it even when startCamera runs
            // again.
            fl_camera.removeAllViews()
            cameraView = MagicCameraView2(this)
            cameraView?.setZOrderOnTop(false)
            // Matches the camera to the frame, e.g. a 1080 × 1920 frame gives 1920 / 1080 ≈ 1.78.
            cameraView?.setRatio((fl_camera.height / fl_camera.width.toFloat()))

            // 设置是否使用后置摄像头
            cameraView?.setIsBackCamera(spUtils.getBoolean(backCameraKey, true))
            // 初始化后恢复上次选择的滤镜
            cameraView?.setInitFilterListener(object : InitFilterListener {
                override fun onInitFilter() {
                    // Reads the stored position again, because the user may have changed filters
                    // before the camera finished initializing.
                    val filterPosition = spUtils.getInt(filterKey, -1)
                    if (filterPosition != -1) {
                        cameraView?.setFilter(filterAdapter.getItem(filterPosition))
                    }
                }

            })
            // 添加拍照监听
            cameraView?.setTakePhotoListener(object : TakePhotoListener {
                override fun onTakePhoto(bitmap: Bitmap) {
                    // Flash UI is reset on the UI thread because the callback thread is not
                    // guaranteed.
                    runOnUiThread {
                        qib_flash.isSelected = false
                        qib_flash.setImageResource(R.mipmap.ic_camera_flash_off)
                    }

                    // The save happens on the callback thread before the UI block below, so the
                    // path is ready when the result is built.
                    var path = BitmapSaver.save(this@CameraActivity2, bitmap)
                    runOnUiThread {
                        qib_take_photo.isClickable = true
                        if (countDown > 0) {
                            // Restores the countdown label for the next shot.
                            countdown_view.setSecond(countDown.toString())
                        }
                        val intent = Intent()
                        intent.putExtra("path", path)
                        // The saved path is handed back under "path", and the activity then
                        // closes, so each launch yields at most one photo.
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            })
            // 添加相机预览
            fl_camera.addView(cameraView)
        }
    }

}
