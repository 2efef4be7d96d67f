/*
 * Runs a screen for listing, adding and deleting the users stored on a lock, talking to it only
 * through DoorBellService.userApi.sendRequest and reading the answers from DeviceEvent posts on
 * EventBus. On each resume a password prompt from PermissionHelper is shown. A passed password is
 * sent as pwd_verify, and a positive answer triggers user_list, whose JSON fills the shared users
 * list. Adding walks the step field from 0 to 3 (list, level choice, type choice, result); goBack
 * and the back key walk it down again. Each request opens a loading dialog with a 15 s timer, and
 * the loading and enabled flags decide what that timer does.
 */
package com.brivaro.doorbell.nobrand.ui.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivaro.doorbell.nobrand.R
import com.brivaro.doorbell.bean.LockManageUser
import com.brivaro.doorbell.ui.activity.base.BaseActivity
import com.brivaro.doorbell.ui.activity.service.DoorBellService

import f3.AppContextHolder
import util.PermissionHelper

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import event.DeviceEvent

/**
 * PermissionHelper reaches this activity through onPasswordInput and dismiss, which it gets as the
 * password listener, and through onClick, which it gets in onItemLongClick as the dialog click
 * listener.
 */
class LockManageActivity : BaseActivity(), PermissionHelper.PasswordListener {

    /**
     * Built in setupRecycler over the same list object as users, so it only sees changes to users
     * after a notify call.
     */
    private var adapter: RecLockManageAdapter? = null
    private var addUserLayout: LinearLayout? = null
    private var lockAddUserLayout: LinearLayout? = null
    private var levelOneLayout: RelativeLayout? = null
    private var levelZeroLayout: RelativeLayout? = null
    private var statusLayout: RelativeLayout? = null
    private var nextButton: Button? = null
    private var addUserTypeLayout: LinearLayout? = null
    private var finishButton: Button? = null
    private var rootLayout: RelativeLayout? = null
    private var noUserText: TextView? = null
    private var userRecyclerView: RecyclerView? = null

    //类型
    private var fingerText: TextView? = null
    private var pwdText: TextView? = null
    private var faceText: TextView? = null
    private var remoteText: TextView? = null
    /**
     * Read from the "bid" intent extra in initHelpers and sent with every request; it is null when
     * the extra is missing.
     */
    private var deviceBid: String? = null
    private var statusText: TextView? = null
    private var reasonText: TextView? = null

    //流程层级
    private var step = 0

    //用户级别
    private var userLevel = 0

    //校验
    private var pwdVerified = false
    /**
     * Nullable because simpleName is nullable; it is used only as the Log tag.
     */
    private val logTag = LockManageActivity::class.simpleName
    /**
     * Filled by parseUserList with admin entries first and then user entries. It must stay an
     * ArrayList because setupRecycler casts it to one.
     */
    private val users: MutableList<LockManageUser> = ArrayList()
    /**
     * Stays -1 until a type is picked, then holds 1, 2, 6 or 7. It is sent as the type argument of
     * add_user, and onLockTimeout checks it against -1.
     */
    private var operationType = -1

    /**
     * Copied from the long-pressed row in onItemLongClick and read by onClick for del_user. These
     * values are not reset after a delete.
     */
    private var selectedUserType = -1
    private var selectedUserNum = -1
    private var selectedUserLevel = 0

    private val timeoutHandler = Handler()

    /**
     * 加载中
     */
    private var loading = false

    /**
     * 为 true 时不响应下一步点击
     */
    private var enabled = true

    /**
     * Rebuilds users from a JSON object that holds optional "admin" and "user" arrays, then
     * refreshes the list on the UI thread. It throws JSONException if extra is not a JSON object
     * or a present key is not an array of objects; in that case users has already been cleared.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Throws(JSONException::class)
    private fun parseUserList(extra: String) {
        users.clear()

        val jSONObject = JSONObject(extra)
        var jSONArray: JSONArray
        // isNull is true both for a missing key and for a JSON null, so either one skips the admin
        // section without error.
        if (!jSONObject.isNull("admin")) {
            jSONArray = jSONObject.getJSONArray("admin")
            val length = jSONArray.length()
            if (length > 0) {
                for (i in 0 until length) {
                    val user = LockManageUser()
                    val obj = jSONArray.getJSONObject(i)
                    // optInt gives 0 when "num" or "type" is missing or is not a number.
                    user.num = obj.optInt("num")
                    user.type = obj.optInt("type")
                    // Entries from "admin" get userType 1 and entries from "user" get userType 0.
                    // bind picks the icon and label from this value, and del_user sends it back as
                    // the level.
                    user.userType = 1
                    users.add(user)
                }
            }
        }

        if (!jSONObject.isNull("user")) {
            jSONArray = jSONObject.getJSONArray("user")
            val length: Int = jSONArray.length()
            if (length > 0) {
                for (i in 0 until length) {
                    val user = LockManageUser()
                    val obj = jSONArray.getJSONObject(i)
                    user.num = obj.optInt("num")
                    user.type = obj.optInt("type")
                    user.userType = 0
                    users.add(user)
                }
            }
        }
        // EventBus calls eventData on the posting thread, so the adapter notify and the visibility
        // changes are moved onto the UI thread.
        runOnUiThread { this.refreshUserList() }
    }

    /**
     * Called from eventData for an add_user answer. The next button is reset to orange here, but
     * enabled is left true, so the button still ignores taps until onLockTimeout clears the flag.
     */
    private fun showAddResult(
        result: Boolean,
        reason: String
    ) {
        nextButton?.setBackgroundResource(R.drawable.btn_style_orange_big_corner)
        runOnUiThread { this.updateAddResultView(result, reason) }

    }

    private fun updateAddResultView(
        result: Boolean,
        reason: String
    ) {
        Log.e(logTag, "执行结果......")
        //步骤
        step = 3
        statusLayout?.visibility = View.VISIBLE
        lockAddUserLayout?.visibility = View.GONE
        val drawable: Drawable
        if (result) {
            reasonText?.visibility = View.GONE
            drawable =
                ContextCompat.getDrawable(this, R.mipmap.lock_manage_add_done)!!
            statusText?.text = getString(R.string.lock_manage_add_success)
            // onFinishClick compares the button text with the complete string, so this text
            // decides whether the button closes the screen or goes back for another try.
            finishButton?.text = getString(R.string.complete)
        } else {
            // On failure the reason may be empty: an add_user answer with result 0 passes "", and
            // the reason view is still made visible.
            reasonText?.text = reason
            reasonText?.visibility = View.VISIBLE
            drawable =
                ContextCompat.getDrawable(this, R.mipmap.lock_manage_add_fail)!!
            statusText?.text = getString(R.string.lock_manage_add_failed)
            finishButton?.text = getString(R.string.lock_again)
        }
        // The success or failure icon is drawn above the status text.
        statusText?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }


    /**
     * Opens PermissionHelper's password prompt. Its outcome arrives in onPasswordInput, or in
     * dismiss when the prompt is closed.
     */
    private fun setupPasswordPrompt() {
        PermissionHelper.with(this).onPasswordListener(this).start(this)
    }

    /**
     * Every request goes through here. The 15000 ms callback always runs, even after the answer
     * has arrived, so the dialog is hidden and the next button is re-enabled 15 s after the latest
     * request. A pending callback from an earlier request is dropped.
     */
    private fun showLoadingWithTimeout() {
        loading = true;
        createDialog(this, R.string.lock_mange_loading, true)
        // The handler is bound to the looper of the thread that created the activity, so
        // onLockTimeout runs on that thread.
        timeoutHandler.removeCallbacksAndMessages(null)
        // Example: add_user sent at 0 s and answered at 4 s. At 15 s the dialog is hidden, no
        // toast is shown because the answer cleared loading, and enabled is cleared again.
        timeoutHandler.postDelayed({
            onLockTimeout()
        }, 15000)
    }


    /**
     * 超时
     */
    private fun onLockTimeout() {
        //关闭dialog
        hideDialog()
        //提示
        if (loading) {
            // Shown only when no DeviceEvent of type 2013 has arrived since the request, because
            // eventData clears loading for every such event.
            Toast.makeText(this@LockManageActivity, "锁控响应超时", Toast.LENGTH_LONG).show()
        }
        // Clearing enabled here lets the user send add_user again after a timeout or after an
        // answer, once a type has been picked.
        if (operationType != -1) {
            enabled = false
            nextButton?.setBackgroundResource(R.drawable.btn_style_orange_big_corner)
        }
    }

    /**
     * Binds views and click listeners. Each listener only forwards to its handler. A view missing
     * from the layout is skipped, and every later use of it is null-safe.
     */
    private fun initView() {
        addUserLayout = findViewById(R.id.lin_add_user)
        lockAddUserLayout = findViewById(R.id.lock_add_user)
        rootLayout = findViewById(R.id.rel_root)
        faceText = findViewById(R.id.tv_face)
        fingerText = findViewById(R.id.tv_finger)
        pwdText = findViewById(R.id.tv_pwd)
        remoteText = findViewById(R.id.tv_remote)
        noUserText = findViewById(R.id.tv_no_user)
        nextButton = findViewById(R.id.btn_next)
        userRecyclerView = findViewById(R.id.rec_lock_user_data)
        levelOneLayout = findViewById(R.id.rel_add_user_level_one)
        levelZeroLayout = findViewById(R.id.rel_add_user_level_zero)
        addUserTypeLayout = findViewById(R.id.lock_add_user_type)
        statusText = findViewById(R.id.tv_status)
        statusLayout = findViewById(R.id.lock_status)
        reasonText = findViewById(R.id.tv_lock_reason)
        finishButton = findViewById(R.id.btn_finish)

        if (faceText != null) {
            faceText!!.setOnClickListener { view: View ->
                this.onFaceTypeClick(
                    view
                )
            }
        }
        if (fingerText != null) {
            fingerText!!.setOnClickListener { view: View ->
                this.onFingerTypeClick(
                    view
                )
            }
        }
        if (pwdText != null) {
            pwdText!!.setOnClickListener { view: View ->
                this.onPwdTypeClick(
                    view
                )
            }
        }
        if (remoteText != null) {
            remoteText!!.setOnClickListener { view: View ->
                this.onRemoteTypeClick(
                    view
                )
            }
        }
        if (addUserLayout != null) {
            addUserLayout!!.setOnClickListener { view: View -> this.onAddUserClick(view) }
        }
        if (levelOneLayout != null) {
            levelOneLayout!!.setOnClickListener { view: View -> this.onLevelOneClick(view) }
        }
        if (levelZeroLayout != null) {
            levelZeroLayout!!.setOnClickListener { view: View -> this.onLevelZeroClick(view) }
        }
        if (finishButton != null) {
            finishButton!!.setOnClickListener {
                this.onFinishClick(
                    it
                )
            }
        }
        if (nextButton != null) {
            nextButton!!.setOnClickListener { view: View -> this.onNextClick(view) }
        }
    }

    /**
     * step means 0 for the user list, 1 for the level choice, 2 for the type choice and 3 for the
     * add result. Each back action moves one step down, and back at step 0 closes the activity.
     */
    private fun goBack() {
        if (step == 3) {
            step = 2
            statusLayout?.visibility = View.GONE
            lockAddUserLayout?.visibility = View.VISIBLE
        } else if (step == 2) {
            step = 1
            addUserTypeLayout?.visibility = View.VISIBLE
            lockAddUserLayout?.visibility = View.GONE
        } else if (step == 1) {
            step = 0
            // The sync action in the navbar is hidden while adding, so it is shown again only when
            // the list comes back.
            navbar.tvNavbarRightText.visibility = View.VISIBLE
            addUserTypeLayout?.visibility = View.GONE
            lockAddUserLayout?.visibility = View.GONE
            rootLayout?.visibility = View.VISIBLE
        } else {
            //结束
            this.finish()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        userRecyclerView?.layoutManager = layoutManager
        // The cast holds because users is created as an ArrayList. The adapter keeps this same
        // object, so parseUserList's in-place changes show after refreshUserList notifies it.
        adapter = RecLockManageAdapter(users as ArrayList<LockManageUser>)
        userRecyclerView?.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * Fired by the navbar's sync text. It asks the lock for its user list again, and the answer
     * goes through eventData to parseUserList.
     */
    private fun onSyncClick(view: View) {
        this.showLoadingWithTimeout()
        DoorBellService.userApi.sendRequest("user_list", "", deviceBid, 0, 0, 0)
    }

    private fun onBackClick(view: View) {
        this.goBack()
    }

    /**
     * Called after initView and before any request, so deviceBid is set before the user can sync,
     * add or delete.
     */
    private fun initHelpers() {
        deviceBid = intent.getStringExtra("bid")
    }

    private fun onFinishClick(view: View) {
        // The text was set by updateAddResultView: complete after success, the retry text after
        // failure.
        if (finishButton?.text == getString(R.string.complete)) {
            finish()
        } else {
            goBack()
        }
    }

    /**
     * enabled works in reverse: true means a tap is ignored. highlightType and onLockTimeout clear
     * it, and this method sets it again after sending, so each request needs a new type pick or a
     * timeout before another tap counts.
     */
    private fun onNextClick(view: View) {
        if (enabled) {
            return
        }
        this.showLoadingWithTimeout()
        enabled = true
        nextButton?.setBackgroundResource(R.drawable.btn_style_gray_big_corner)
        // The int arguments are the chosen type code, the chosen level and 0.
        DoorBellService.userApi.sendRequest("add_user", null, deviceBid, operationType, userLevel, 0)
    }

    /**
     * The number passed to highlightType only picks which view to highlight, and it differs from
     * the code sent to the lock: face is highlight 3 and code 6.
     */
    private fun onFaceTypeClick(view: View) {
        this.highlightType(3)
        this.operationType = 6
    }

    private fun onFingerTypeClick(view: View) {
        this.highlightType(1)
        this.operationType = 1
    }

    private fun onPwdTypeClick(view: View) {
        this.highlightType(2)
        this.operationType = 2
    }

    /**
     * Remote is highlight 4 and type code 7, while finger and password use the same number for
     * both (1 and 2).
     */
    private fun onRemoteTypeClick(view: View) {
        this.highlightType(4)
        this.operationType = 7
    }

    /**
     * Moves from the list (step 0) to the level choice (step 1) and hides the sync action for the
     * whole add flow.
     */
    private fun onAddUserClick(view: View) {
        step = 1
        rootLayout?.visibility = View.GONE
        addUserTypeLayout?.visibility = View.VISIBLE
        navbar.tvNavbarRightText.visibility = View.GONE
    }

    /**
     * userLevel 1 matches the value parseUserList gives admin entries, and userLevel 0 from
     * onLevelZeroClick matches plain user entries. Either choice leads to the type choice at step
     * 2.
     */
    private fun onLevelOneClick(view: View) {
        step = 2
        userLevel = 1
        addUserTypeLayout?.visibility = View.GONE
        lockAddUserLayout?.visibility = View.VISIBLE
    }

    private fun onLevelZeroClick(view: View) {
        step = 2
        userLevel = 0
        addUserTypeLayout?.visibility = View.GONE
        lockAddUserLayout?.visibility = View.VISIBLE
    }

    /**
     * Makes the next button usable, resets all four type views to white and then highlights one of
     * them. A type outside 1 to 4 leaves all four white while still clearing enabled.
     */
    private fun highlightType(type: Int) {
        enabled = false
        nextButton?.setBackgroundResource(R.drawable.btn_style_orange_big_corner)
        faceText?.setBackgroundResource(R.drawable.btn_style_white)
        fingerText?.setBackgroundResource(R.drawable.btn_style_white)
        remoteText?.setBackgroundResource(R.drawable.btn_style_white)
        pwdText?.setBackgroundResource(R.drawable.btn_style_white)
        when (type) {
            1 -> fingerText?.setBackgroundResource(R.drawable.btn_style_switch_network)
            2 -> pwdText?.setBackgroundResource(R.drawable.btn_style_switch_network)
            3 -> faceText?.setBackgroundResource(R.drawable.btn_style_switch_network)
            4 -> remoteText?.setBackgroundResource(R.drawable.btn_style_switch_network)
        }
    }

    /**
     * Only shows the list when it has entries. An empty result leaves the no-user text and the
     * list's visibility as they were.
     */
    private fun refreshUserList() {
        adapter?.notifyDataSetChanged()
        if (users.size > 0) {
            noUserText?.visibility = View.GONE
            userRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Called by PermissionHelper when its password dialog closes. The activity finishes unless
     * pwdVerified was set first by a positive pwd_verify answer.
     */
    override fun dismiss() {
        Log.e(logTag, "当前状态：$pwdVerified")
        if (!pwdVerified) {
            finish()
        }
    }

    /**
     * Handles the delete confirmation opened in onItemLongClick. Only which equal to 0 sends
     * del_user, using the values saved from the long-pressed row, and the answer is handled in the
     * del_user branch of eventData.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (which == 0) {
            // The -1 check skips the request when no row has been long-pressed since the activity
            // was created.
            if (selectedUserType != -1) {
                this.showLoadingWithTimeout()
                DoorBellService.userApi.sendRequest(
                    "del_user",
                    null,
                    deviceBid,
                    selectedUserType,
                    selectedUserLevel,
                    selectedUserNum
                )
            }
        }
    }

    /**
     * The content is inflated before initView looks up views, and setupRecycler needs the
     * RecyclerView that initView found. Registering with EventBus here is paired with
     * unregistering in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateContent(R.layout.activity_lock_manage)
        //绑定EventBus
        EventBus.getDefault().register(this)
        this.initView()
        this.initHelpers()
        this.setupRecycler()
    }

    /**
     * Unregistering stops EventBus from delivering DeviceEvents to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The hardware back key is consumed and routed through goBack, so it steps back through the
     * add flow instead of closing the screen at once.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        } else {
            this.goBack()
            return true
        }
    }

    /**
     * The password prompt opens on every resume, not only the first one, so coming back to the
     * screen asks for the password again.
     */
    override fun onResume() {
        this.setupPasswordPrompt()
        super.onResume()
    }

    /**
     * When passed is false the screen closes at once. Otherwise the password is sent to the lock
     * as pwd_verify, and the answer is handled in eventData.
     */
    override fun onPasswordInput(inputPassword: String?, passed: Boolean) {
        if (passed) {
            Log.e(logTag, "当前输入密码：******")
            showLoadingWithTimeout()
            DoorBellService.userApi.sendRequest("pwd_verify", inputPassword, deviceBid, 0, 0, 0)
        } else {
            finish()
        }
    }

    /**
     * 初始化view
     */
    override fun initViews() {
        // Sets the navbar title and colours, and routes the navbar's right text to onSyncClick and
        // the left button to goBack.
        super.initViews()

        navbarView.setNavbarBackGround(R.color.titlebar_bg_color)
        navbar.tvTitleBarText.text = resources.getText(R.string.lock_user_list)
        navbar.tvNavbarRightText.visibility = View.VISIBLE
        navbar.tvNavbarRightText.text = "同步"
        navbar.tvNavbarRightText.setOnClickListener { view: View -> onSyncClick(view) }
        navbar.tvTitleBarText.setTextColor(resources.getColor(R.color.titlebar_tv_color))

        leftButtonLayout.setOnClickListener { view: View -> onBackClick(view) }
    }

    /**
     * 监听事件
     */
    @Subscribe
    @Throws(JSONException::class)
    fun eventData(event: DeviceEvent?) {
        // Only events of type 2013 are handled here; all other events are ignored.
        val code = event?.type
        if (event == null || code == null || code != 2013) {
            return
        }
        // Any handled answer clears loading, even one for a different request, so the pending
        // timeout then hides the dialog without the timeout toast.
        loading = false
        val result = event.result
        val action = event.action
        val extra = event.extra
        if (action == "pwd_verify") {
            if (result == 1) {
                // pwdVerified is set before the prompt is closed, so dismiss, which finishes the
                // activity while the flag is false, leaves it open.
                pwdVerified = true
                PermissionHelper.with(this).dismissDialog()
                // No new timer is started here. The loading dialog from pwd_verify stays up until
                // the user_list answer hides it, or until its own 15 s timer runs out.
                DoorBellService.userApi.sendRequest("user_list", "", deviceBid, 0, 0, 0)
            } else {
                pwdVerified = false
                hideDialog()
                finish()
            }
        } else if (action == "user_list") {
            this.hideDialog()
            parseUserList(extra)
        } else if (action == "add_user") {
            this.hideDialog()
            Log.e(logTag, "执行结果：$result")
            // add_user results: 1 shows success, 3 and 4 show failure with their reason strings,
            // and 0 shows failure with no reason. Any other value only hides the dialog.
            if (result != 0) {
                if (result == 1) {
                    this.showAddResult(true, "")
                } else if (result == 3) {
                    val reason = getString(R.string.lock_manage_failed_reason1)
                    this.showAddResult(false, reason)
                } else if (result == 4) {
                    val reason = getString(R.string.lock_manage_failed_reason2)
                    this.showAddResult(false, reason)
                }
            } else {
                this.showAddResult(false, "")
            }
        } else if (action == "del_user") {
            this.hideDialog()
            // del_user results: 1 shows the success toast and 0 shows the failure toast; any other
            // value shows nothing. The list is not fetched again after a delete.
            if (result != 0) {
                if (result == 1) {
                    runOnUiThread { this.showAddSuccessToast() }
                }
            } else {
                runOnUiThread { this.showAddFailedToast() }
            }
        }
    }

    /**
     * Used after a delete, and it reuses the add-success string as its text.
     */
    private fun showAddSuccessToast() {
        Toast.makeText(
            this@LockManageActivity,
            getString(R.string.lock_manage_add_success),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun showAddFailedToast() {
        Toast.makeText(
            this@LockManageActivity,
            getString(R.string.lock_manage_add_failed),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Shows one row per LockManageUser in the activity's shared list. As an inner class it can use
     * the activity's strings and selection fields.
     */
    inner class RecLockManageAdapter(list: ArrayList<LockManageUser>) :
        RecyclerView.Adapter<RecLockManageAdapter.LockViewHolder>() {
        private val items: ArrayList<LockManageUser> = list

        override fun onBindViewHolder(holder: LockViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LockViewHolder {
            val v =
                LayoutInflater.from(this@LockManageActivity)
                    .inflate(R.layout.item_lock_user_layout, parent, false)
            return LockViewHolder(v)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Finds its four views once in init. bind then fills them for each recycled row.
         */
        inner class LockViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private var iconView: ImageView
            private var numText: TextView
            private var userTypeText: TextView
            private var lockTypeText: TextView

            /**
             * Saves the row's type, num and level as the current selection, then asks for
             * confirmation. The listener is set before the dialog is shown, so the button press
             * reaches onClick.
             */
            private fun onItemLongClick(
                user: LockManageUser,
                view: View
            ): Boolean {
                selectedUserType = user.type
                selectedUserNum = user.num
                selectedUserLevel = user.userType
                PermissionHelper.with(AppContextHolder.getContext())
                    .setDialogClickListener(this@LockManageActivity)
                PermissionHelper.with(AppContextHolder.getContext())
                    .showDialog(
                        this@LockManageActivity,
                        getString(R.string.community_share_operation_hint),
                        R.string.ssdk_oks_confirm,
                        R.string.ssdk_oks_cancel
                    )
                // Returning true consumes the long press.
                return true
            }

            init {
                iconView = itemView.findViewById(R.id.img_user_icon)
                numText = itemView.findViewById(R.id.tv_user_num)
                userTypeText = itemView.findViewById(R.id.tv_user_type)
                lockTypeText = itemView.findViewById(R.id.tv_lock_type)
            }

            /**
             * Fills a row from one user. The icon and user label change only for userType 0 or 1,
             * so any other value keeps what a recycled row showed before.
             */
            @SuppressLint("SetTextI18n")
            fun bind(user: LockManageUser) {
                numText.text = getString(R.string.lock_num) + user.num
                if (user.userType == 0) {
                    iconView.setImageResource(R.mipmap.lock_add_user)
                    userTypeText.text = getString(R.string.lock_manage_user)
                } else if (user.userType == 1) {
                    iconView.setImageResource(R.mipmap.lock_add_admin)
                    userTypeText.text = getString(R.string.lock_manage_admin)
                }
                setUserTypeText(user.type, lockTypeText)
                // The listener is set again on each bind, so a long press always acts on the user
                // currently shown in this row.
                itemView.setOnLongClickListener { view: View ->
                    this.onItemLongClick(
                        user,
                        view
                    )
                }
            }
        }
    }

    /**
     * Maps lock type codes 0 to 11 to their label strings. Any other code leaves the view's
     * previous text, which in a recycled row belongs to another user.
     */
    private fun setUserTypeText(type: Int, view: TextView) {
        when (type) {
            0 -> {
                view.text = getString(R.string.lock_manage_user_type0)
            }
            1 -> {
                view.text = getString(R.string.lock_manage_user_type1)
            }
            2 -> {
                view.text = getString(R.string.lock_manage_user_type2)
            }
            3 -> {
                view.text = getString(R.string.lock_manage_user_type3)
            }
            4 -> {
                view.text = getString(R.string.lock_manage_user_type4)
            }
            5 -> {
                view.text = getString(R.string.lock_manage_user_type5)
            }
            6 -> {
                view.text = getString(R.string.lock_manage_user_type6)
            }
            7 -> {
                view.text = getString(R.string.lock_manage_user_type7)
            }
            8 -> {
                view.text = getString(R.string.lock_manage_user_type8)
            }
            9 -> {
                view.text = getString(R.string.lock_manage_user_type9)
            }
            10 -> {
                view.text = getString(R.string.lock_manage_user_type10)
            }
            11 -> {
                view.text = getString(R.string.lock_manage_user_type11)
            }
        }
    }
}
