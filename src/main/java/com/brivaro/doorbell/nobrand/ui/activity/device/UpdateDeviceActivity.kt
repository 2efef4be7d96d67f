/*
 * Drives a firmware update of a device over a local Wi-Fi hotspot. First it gets storage
 * permission, then fetches an update description and downloads one or two binary images into a
 * private "bin" directory. Once the downloads are done, the user joins the device's hotspot and a
 * TCP socket is opened to the gateway address. The device's replies pick which image to stream
 * back in 1024-byte chunks. Download threads, the socket listener and a sending thread share state
 * with the UI through the activity fields, while MyHandler polls the Wi-Fi state and the byte
 * count on the main thread.
 */
package com.brivaro.doorbell.nobrand.ui.activity.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.brivaro.doorbell.bean.DeviceUpdateBean
import com.brivaro.doorbell.nobrand.R
import com.brivaro.doorbell.tools.file.FileUtils
import com.brivaro.doorbell.ui.activity.base.BaseActivity
import com.google.gson.Gson

import utils.AppUtils
import f3.DeviceCapability
import f3.BrivaroServiceIpUtils
import f3.ObjectUtils
import util.PermissionHelper
import f3.PermissionRequester
import f3.SocketManager
import utils.StringUtils

import logging.Logger
import c4.ByteUtils
import q3.SocketListener
import t1.PermissionConstants
import t1.UrlBuilder
import network.NetworkUtils

import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.Okio

import org.json.JSONException
import org.json.JSONObject

class UpdateDeviceActivity: BaseActivity() {
    /**
     * Selects the download and upload path throughout the class. It is read from the intent, and
     * 1024 and 1025 skip the cloud description and use fixed image URLs instead.
     */
    private var addingDeviceType = 1010;
    private var tag = "UpdateDeviceActivity"
    private var autoConnectButton: Button? = null
    private var wifiNameView: TextView? = null
    private var wifiPasswordView: TextView? = null
    private var wifiManager: WifiManager? = null
    private var progressBar: ProgressBar? = null
    private var progressLayout: LinearLayout? = null

    /**
     * Private directory that holds the downloaded images. It is created in init and deleted after
     * a finished upload.
     */
    private var binDir: File? = null
    /**
     * Image stored under the name "aa". It is sent when the device asks for partition "a", and it
     * is the only image for most device types.
     */
    private var localFileA: File? = null
    /**
     * Image stored under the name "bb". It is sent when the device asks for partition "b".
     */
    private var localFileB: File? = null

    /**
     * Parsed update description from a type 1 download. It stays null for types 1024 and 1025,
     * which never fetch it.
     */
    private var deviceUpdateBean: DeviceUpdateBean? = null
    /**
     * Set when one of the description's URLs ends in "a.bin". The completion check in downloadFile
     * reads hasFileB to decide whether to wait for a second image.
     */
    private var hasFileA: Boolean = false
    private var hasFileB: Boolean = false

    /**
     * Expected byte lengths of the two images. verifyFileSize compares a file against them, and
     * that size also becomes the progress bar maximum.
     */
    var sizeA = 0
    var sizeB = 0
        private set

    /**
     * Running total of bytes handed to the socket. sendFileChunks advances it on its own thread,
     * and the msgProgressUpdate polling reads it.
     */
    private var bytesWritten = 0
    /**
     * Becomes true once every needed download has been written to disk. The connect button refuses
     * to start until then.
     */
    var fileVerified = false
    /**
     * Written by OkHttp callback threads, which may run concurrently for the A and B downloads,
     * and read together to decide completion.
     */
    @Volatile private var fileADone = false
    @Volatile private var fileBDone = false
    private var socketPort = 0
    private var socketListener: SocketListener? = null
    /**
     * Bytes still to be sent. After each full chunk it is replaced by a copy without its first
     * 1024 bytes.
     */
    private var fileBytes: ByteArray? = null

    /**
     * Built during field initialisation on the main thread, so its messages are handled on the
     * main looper even when sent from background threads.
     */
    private val handler = MyHandler(this)
    private var gatewayIp = ""

    /**
     * Order matters: the views must exist before init looks them up, and the device type must be
     * read before the download request uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateContent(R.layout.activity_update_device)
        initViews()
        readIntentExtras()
        init()
        var permiss = PermissionConstants.PERMISSIONS_SD_RECORD_WRITE_STORAGE_33
        // The trailing 1 is passed on as the tp parameter of the version URL.
        requestUpgradeFiles(permiss,addingDeviceType,1)
    }

    override fun initViews() {
        super.initViews()
        navbarView.setBackgroundColor(resources.getColor(R.color.settings_view_bg))
        titleText.setText(R.string.scan_device_update)
    }

    fun readIntentExtras() {
        // Missing extra falls back to 1010, which takes the generic description-driven path.
        addingDeviceType = intent.getIntExtra("adding_device_type", 1010)
        intent.getStringExtra("scan_result")
    }

    private fun init() {
        if(null==wifiManager){
            // Uses the application context for the Wi-Fi service, so the manager does not hold
            // this activity.
            wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }

        binDir = File(filesDir, "bin")
        if (!binDir!!.exists()) {
            binDir!!.mkdir()
        }

        // Looks up the hotspot button, the two hint texts and the progress views. The hints are
        // rendered from HTML string resources.
        autoConnectButton = findViewById(R.id.bind_process_auto_con_hotspot_btn_vl0)
        wifiNameView = findViewById(R.id.tv_wifi_name)
        wifiPasswordView = findViewById(R.id.tv_wifi_password)
        progressBar = findViewById(R.id.progressBar)
        progressLayout = findViewById(R.id.lin_progress)
        wifiNameView?.text = Html.fromHtml(resources.getString(R.string.e1_ap_hint6))
        wifiPasswordView?.text = Html.fromHtml(resources.getString(R.string.e1_ap_hint7))

        // The button both starts the upload and sends the user to Wi-Fi settings, depending on
        // download state and the current connection.
        autoConnectButton?.setOnClickListener { view: View? ->
            if (!fileVerified) {
                Logger.showToast(this@UpdateDeviceActivity, "正在校验文件，请稍等...", Toast.LENGTH_LONG)
                return@setOnClickListener
            }
            // Only a connection to one of the known device hotspot names counts; any other Wi-Fi
            // network leads to the settings branch.
            val isConnected = isWifiHotspotConnected()
            if (isConnected) {
                // Types 1024 and 1025 use fixed images and need no description. Every other type
                // needs deviceUpdateBean to have parsed, or it only shows a toast.
                if(addingDeviceType==1025 || addingDeviceType==1024
                ) {
                    progressLayout?.visibility = View.VISIBLE
                    // Starts the 500 ms progress polling before connecting, so the bar tracks
                    // bytesWritten as soon as chunks flow.
                    handler.sendEmptyMessageDelayed(msgProgressUpdate, 500)
                    connectDevice()
                }else{
                    if (!ObjectUtils.isNull(deviceUpdateBean)) {
                        progressLayout?.visibility = View.VISIBLE
                        handler.sendEmptyMessageDelayed(msgProgressUpdate, 500)
                        connectDevice()
                    } else {
                        Logger.showToast(this@UpdateDeviceActivity, "数据解析失败", Toast.LENGTH_LONG)
                    }
                }
            } else {
                // Starts one-second polling so the button text and dialog update when the user
                // comes back from Wi-Fi settings.
                handler.sendEmptyMessageDelayed(msgWifiCheck, 1000)
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }

    /**
     * Connects to the hotspot's gateway, which serves as the device address, on a fixed port. All
     * further protocol steps arrive through TcpMessageListener callbacks.
     */
    private fun connectDevice() {
        val dhcpInfo = wifiManager!!.dhcpInfo
        // DhcpInfo stores the gateway as a little-endian int, which ipToString turns into dotted
        // form.
        gatewayIp = ipToString(dhcpInfo.gateway.toLong())
        socketListener = TcpMessageListener()
        // An empty gateway string stops the connection and shows a toast instead.
        if (!StringUtils.isEmpty(gatewayIp)) {
            socketPort = 10001
            try {
                Logger.log(tag, "Socket 开始创建Socket", gatewayIp)
                SocketManager.getInstance().connect(gatewayIp, socketPort, socketListener)
            } catch (e: Exception) {
                Logger.log(tag, "Socket error", e.message)
                e.printStackTrace()
            }
        } else {
            Logger.showToast(this@UpdateDeviceActivity, " 网关获取为空 ")
        }
    }


    /**
     * Requires both a general Wi-Fi connection from NetworkUtils and an SSID match from
     * isConnectedWifiAp2.
     */
    private fun isWifiHotspotConnected(): Boolean {
        Logger.log("test_ap_mode:", " judgeConNotTopic() start... ")
        val wifiConnected = NetworkUtils.isWifiConnected(this)
        Logger.log("test_ap_mode:", " judgeConNotTopic() wifiConnected: ", wifiConnected)
        if (wifiConnected && isConnectedWifiAp2()) {
            Logger.log("test_ap_mode:", " wifi热点链接成功！ ")
            return true
        }
        Logger.log("test_ap_mode:", " isConnectedWifiAp() wifi热点链接失败... ")
        return false
    }


    /**
     * Matches the current SSID against two fixed names, allowing either a substring match on one
     * or an exact match on the other.
     */
    private fun isConnectedWifiAp2(): Boolean {
        Logger.log("test_ap_mode:", " isConnectedWifiAp() start... ")
        val info = wifiManager!!.connectionInfo
        val ssid = info.ssid
        if (ssid != null) {
            // Android reports SSIDs wrapped in double quotes, for example "\"Name\"", so all
            // quotes are removed before comparing.
            val wifiNameCore: String? =
                if (ssid.indexOf("\"") != -1) ssid.replace("\"".toRegex(), "") else ssid
            val contains = wifiNameCore!!.contains("CloudHome-Brivaro-16")
            val equals = wifiNameCore == "E1pro-brivaro"
            return contains || equals
        }
        return false
    }

    /**
     * Handles socket events by flag: 0 starts the update request, 200 carries a device message, -1
     * ends the activity, and other flags are ignored.
     */
    inner class TcpMessageListener : SocketListener {


        override fun onMessage(flag: Int, msg: String) {
            when (flag) {
                0 -> sendOtaUpgradeRequest()
                200 -> {
                    Log.e("TcpSocketListener", "TcpSocketListener" + msg)
                    // Only replies with the upgrade-result key are parsed, and any other message
                    // on flag 200 is ignored. A reply without the expected JSON keys throws
                    // JSONException out of this callback.
                    if (msg.contains("ota_upg_ret")) {
                        val jsonObject = JSONObject(msg)
                        // For 1025 the device names the partition it wants. "a" selects image A,
                        // and any other value selects image B.
                        if (addingDeviceType == 1025) {
                            val parttion = jsonObject.getString("parttion")
                            if ("a" == parttion) {
                                verifyFileSize(localFileA!!, sizeA)
                            } else {
                                verifyFileSize(localFileB!!, sizeB)
                            }
                        } else if (addingDeviceType == 1024) {
                            // For 1024 the expected size is taken from the file itself, so the
                            // size check only requires that the file exists.
                            sizeA = localFileA!!.length().toInt()
                            verifyFileSize(localFileA!!, sizeA)
                        } else {
                            // Other types upload only when the device's reported version compares
                            // lower than the description's version. Otherwise they only show a
                            // toast.
                            val ver = jsonObject.getString("version")
                            val compareVerLocal = DeviceCapability.getInstance().compareVersion(ver)
                            val compareVerCloud =
                                DeviceCapability.getInstance()
                                    .compareVersion(deviceUpdateBean?.getUpgrade()?.getVtext())
                            // For types 1016 and 1021 the device's "parttion" field picks the
                            // image, while all remaining types always send image A.
                            if (compareVerLocal < compareVerCloud) {
                                if (addingDeviceType != 1016 && addingDeviceType != 1021 &&
                                    addingDeviceType != 1024
                                ) {
                                    verifyFileSize(localFileA!!, sizeA)
                                } else {
                                    val parttion = jsonObject.getString("parttion")
                                    if ("a" == parttion) {
                                        verifyFileSize(localFileA!!, sizeA)
                                    } else {
                                        verifyFileSize(localFileB!!, sizeB)
                                    }
                                }
                            } else {
                                Logger.showToast(
                                    this@UpdateDeviceActivity,
                                    "当前设备版本已经是最新了！",
                                    Toast.LENGTH_LONG
                                )
                            }
                        }
                    }
                }
                -1 -> {
                    // A -1 flag means the connection could not be made, so the screen shows a
                    // toast and closes.
                    Logger.showToast(this@UpdateDeviceActivity, "无法和设备进行连接，请重试！", Toast.LENGTH_LONG)
                    finish()
                }
                else -> {}
            }
        }

    }

    /**
     * Builds the JSON request {"method":"ota_upg","size":N} and sends it as a string over the
     * shared socket. The device is expected to answer on flag 200.
     */
    fun sendOtaUpgradeRequest() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("method", "ota_upg")
            // Fixed-image types report the real length of local file A. Others report the size
            // from the description, which is omitted if the description is missing.
            if(addingDeviceType == 1025 || addingDeviceType == 1024
            ) {
                jsonObject.put("size", localFileA!!.length())
            }else{
                jsonObject.put("size", deviceUpdateBean?.getUpgrade()?.getSize())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SocketManager.getInstance().sendString(jsonObject.toString())
    }

    /**
     * Gate before streaming. It sets the progress bar maximum to the expected size and finishes
     * the activity if the file is missing or its length differs. For example, an expected size of
     * 2048 against a 2000-byte file ends with a toast.
     */
    fun verifyFileSize(file: File, size: Int) {
        if(null!=progressBar) {
            progressBar!!.max = size
        }
        Log.e(tag,"file size network..."+size)
        if (!file.exists()) {
            Logger.showToast(this@UpdateDeviceActivity, "文件下载失败，请重新扫码下载！", Toast.LENGTH_LONG)
            finish()
        } else {
            Log.e(tag,"file size local..."+file.length().toInt())
            // Lengths are compared as Int, so this assumes images smaller than 2 GB.
            if (file.length().toInt() == size) {
                readFileInBackground(file)
            } else {
                Logger.showToast(this@UpdateDeviceActivity, "文件大小异常，请重新扫码下载", Toast.LENGTH_LONG)
                finish()
            }
        }
    }

    /**
     * Static nested handler that reaches the activity only through a WeakReference, so queued
     * delayed messages do not keep a destroyed activity alive.
     */
    class MyHandler(activity: UpdateDeviceActivity) : Handler() {
        private val mActivity: WeakReference<UpdateDeviceActivity>
        private val tag = "UpdateDeviceActivity_MyHandler"

        init {
            mActivity = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity = mActivity.get()
            // Messages that arrive after the activity has been collected are dropped with a log
            // line.
            if (activity == null) {
                Logger.log(tag, " activity is null... ")
                return
            }
            when (msg.what) {
                // Message 16 only hides the loading dialog. Download failures send it, and so does
                // a 20-second delay after a successful download response.
                16 -> activity.hideDialog()
                msgWifiCheck -> {
                    if (activity.isWifiHotspotConnected()) {
                        activity.hideDialog()
                        activity.autoConnectButton?.text = activity.getString(R.string.next_step)
                    } else {
                        // hintShown lives in the companion object, so the Wi-Fi dialog appears at
                        // most once per process across instances of this activity.
                        if (!hintShown) {
                            hintShown = true
                            activity.createDialog(activity,-1,true)
                        }
                        activity.autoConnectButton?.text =
                            activity.getString(R.string.bind_process_btn_set_wifi)
                        // Keeps polling every second until the hotspot is joined, then stops by
                        // not rescheduling.
                        activity.handler.sendEmptyMessageDelayed(msgWifiCheck, 1000)
                    }
                }
                // Copies bytesWritten into the bar every 500 ms until it reaches the maximum set
                // by verifyFileSize.
                msgProgressUpdate -> {
                    activity.progressBar?.progress = activity.bytesWritten
                    // With a 2500-byte image, chunks of 1024, 1024 and 452 reach 2500, which
                    // equals the maximum and ends the polling.
                    if (activity.bytesWritten >= activity.progressBar!!.max) {
                        Logger.showToast(activity,"升级完成",Toast.LENGTH_LONG)
                        // Waits three seconds after the completion toast before deleting the whole
                        // bin directory and closing, so the downloaded images do not persist.
                        activity.handler.postDelayed({
                            FileUtils.deleteFile(activity.binDir!!.absolutePath)
                            activity.finish()
                        }, 3000)
                    } else {
                        activity.handler.sendEmptyMessageDelayed(msgProgressUpdate, 500)
                    }
                }
            }
        }


    }

    /**
     * Builds the version-description URL from the server address, the device type and tp, then
     * runs the download flow only after permissions are granted. The request happens only on API
     * 23 and above.
     */
    @SuppressLint("CheckResult", "AutoDispose")
    fun requestUpgradeFiles(permissionGroup:Array<String>,type:Int,tp:Int) {
        val path = UrlBuilder.buildDeviceVersionUrl(
            BrivaroServiceIpUtils.getInstance(this@UpdateDeviceActivity).serverCoreIp,
            type.toString(), tp.toString()
        )
        Log.e(tag,"获取配置url"+path)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionRequester.getInstance().with(this@UpdateDeviceActivity)
                    .setCallback { granted: Boolean ->

                        if (granted) {
                            Logger.log(tag, "以获取权限" + path)
                            // The downloading dialog stays up until message 16 hides it.
                            createDialog(this@UpdateDeviceActivity,R.string.device_downloading,true)
                            // Fixed-image types skip the description fetch. Others fetch the
                            // description first, and the type 1 response handler then continues
                            // the chain.
                            if(type!=1024 && type!=1025
                            ) {
                                downloadFile(path,1,"")
                            }else{
                                startDownloadByType()
                            }
                        } else {
                            try {
                                // Denial shows a dialog whose first button (which == 0) opens the
                                // app settings screen, and either button dismisses it.
                                PermissionHelper.getInstance(this@UpdateDeviceActivity)
                                    .setOnButtonClick { dialog, which ->
                                        if (which == 0) {
                                            AppUtils.openAppSettings(this@UpdateDeviceActivity)
                                        }
                                        dialog.dismiss()
                                    }
                                PermissionHelper.getInstance(this@UpdateDeviceActivity)
                                    .showDialog(
                                        this@UpdateDeviceActivity, R.string.sd_permiss_req_log,
                                        R.string.dialog_permission_set_up,
                                        R.string.dialog_permission_cancel)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }.request(9001, *permissionGroup)
            }
    }

    /**
     * Decides which images to download, and what sizes to expect, from the device type. Each call
     * to downloadFile runs asynchronously, so both downloads may be in flight at once.
     */
    fun startDownloadByType() {
        if (addingDeviceType == 1025
        ) {
            // Both images of type 1025 use the same fixed expected size, which is checked against
            // the files before sending.
            sizeA = 1949696
            sizeB = 1949696
            downloadFile("http://firmware.example/vl/OTA_VM2C_A.bin", 2, "aa")
            downloadFile("http://firmware.example/vl/OTA_VM2C_B.bin", 2, "bb")
        } else if (addingDeviceType == 1024 ) {
            val url = "http://firmware.example/vl/OTA_VM5.bin"
            downloadFile(url, 2, "aa")
        } else {
            // Checks the four description URLs in order and takes the first one ending in "a.bin"
            // without regard to case, together with its matching size field. For example, a url2
            // ending "_A.BIN" sets sizeA from getSize2.
            if (deviceUpdateBean?.getUpgrade()?.getUrl()!!.lowercase(Locale.getDefault()).endsWith("a.bin")) {
                hasFileA = true
                sizeA = deviceUpdateBean?.getUpgrade()!!.getSize()
                downloadFile(deviceUpdateBean?.getUpgrade()!!.getUrl(), 2, "aa")
            } else if (deviceUpdateBean?.getUpgrade()?.getUrl2()!!.lowercase(Locale.getDefault())
                    .endsWith("a.bin")
            ) {
                hasFileA = true
                sizeA = deviceUpdateBean?.getUpgrade()!!.getSize2()
                downloadFile(deviceUpdateBean?.getUpgrade()!!.getUrl2(), 2, "aa")
            } else if (deviceUpdateBean?.getUpgrade()?.getUrl3()!!.lowercase(Locale.getDefault())
                    .endsWith("a.bin")
            ) {
                hasFileA = true
                sizeA = deviceUpdateBean?.getUpgrade()!!.getSize3()
                downloadFile(deviceUpdateBean?.getUpgrade()!!.getUrl3(), 2, "aa")
            } else if (deviceUpdateBean?.getUpgrade()?.getUrl4()!!.lowercase(Locale.getDefault())
                    .endsWith("a.bin")
            ) {
                hasFileA = true
                sizeA = deviceUpdateBean?.getUpgrade()!!.getSize4()
                downloadFile(deviceUpdateBean?.getUpgrade()!!.getUrl4(), 2, "aa")
            }
            // B is searched independently in the same order, so one description can provide both
            // images from different URL slots.
            if (deviceUpdateBean?.getUpgrade()?.getUrl()!!.lowercase(Locale.getDefault()).endsWith("b.bin")) {
                hasFileB = true
                sizeB = deviceUpdateBean?.getUpgrade()!!.getSize()
                downloadFile(deviceUpdateBean?.getUpgrade()!!.getUrl(), 2, "bb")
            }else if (deviceUpdateBean?.getUpgrade()?.getUrl2()!!.lowercase(Locale.getDefault()).endsWith("b.bin")) {
                hasFileB = true
                sizeB = deviceUpdateBean?.getUpgrade()!!.getSize2()
                downloadFile(deviceUpdateBean?.getUpgrade()!!.getUrl2(), 2, "bb")
            }else if (deviceUpdateBean?.getUpgrade()?.getUrl3()!!.lowercase(Locale.getDefault()).endsWith("b.bin")) {
                hasFileB = true
                sizeB = deviceUpdateBean?.getUpgrade()!!.getSize3()
                downloadFile(deviceUpdateBean?.getUpgrade()!!.getUrl3(), 2, "bb")
            }else if (deviceUpdateBean?.getUpgrade()?.getUrl4()!!.lowercase(Locale.getDefault()).endsWith("b.bin")) {
                hasFileB = true
                sizeB = deviceUpdateBean?.getUpgrade()!!.getSize4()
                downloadFile(deviceUpdateBean?.getUpgrade()!!.getUrl4(), 2, "bb")
            }
            // A missing image only produces a toast. Any image that was found is still being
            // downloaded.
            if (hasFileA && hasFileB) {
                Log.e("FIND", "a or b find success")
            } else {
                Logger.showToast(this@UpdateDeviceActivity, "未找到合适的升级包", Toast.LENGTH_LONG)
            }
        }
    }

    fun ipToString(ip: Long): String {
        val ipInfo = StringBuffer()
            .append((ip and 0xFF).toInt()).append('.')
            .append((ip shr 8 and 0xFF).toInt()).append('.')
            .append((ip shr 16 and 0xFF).toInt()).append('.')
            .append((ip shr 24 and 0xFF).toInt())
            .toString()
        return ipInfo
    }

    /**
     * Type 1 fetches and parses the JSON description. Type 2 streams a binary into the bin
     * directory under filename, where "aa" and "bb" are the only names that get stored. Callbacks
     * run on OkHttp threads.
     */
    fun downloadFile(fileUrl: String, type: Int, filename: String) {
        Log.e(tag, "parseNetWorkData" + fileUrl)
        val request = Request.Builder()
            .url(fileUrl)
            .build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: java.io.IOException) {
                Log.e(tag, "parseNetWorkData onFailure" + e.message)
                // Any network failure only hides the dialog.
                handler.sendEmptyMessage(16)
            }

            @Throws(java.io.IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (type == 1) {
                    val result = response.body()?.string()
                    Log.e(tag, "parseNetWorkData result" + result)
                    try {
                        val gson = Gson();
                        deviceUpdateBean = gson.fromJson(result, DeviceUpdateBean::class.java);
                        // These types pick images through startDownloadByType. All others download
                        // only the description's primary URL as image A and leave hasFileB false.
                        if (addingDeviceType == 1016 ||
                            addingDeviceType == 1025 || addingDeviceType == 1024 ||
                            addingDeviceType == 1024 ||
                            addingDeviceType == 1021
                        ) {
                            startDownloadByType()
                        } else {
                            sizeA = deviceUpdateBean?.getUpgrade()!!.getSize()
                            val url = deviceUpdateBean?.getUpgrade()!!.getUrl()
                            downloadFile(url,2,"aa" )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        handler.sendEmptyMessage(16)
                        runOnUiThread {
                            Logger.showToast(this@UpdateDeviceActivity, "数据解析失败", Toast.LENGTH_LONG)
                        }
                    }
                } else if (type == 2) {
                    // A non-2xx reply closes the response, hides the dialog and shows a toast on
                    // the UI thread, and it does not set either done flag.
                    if (!response.isSuccessful) {
                        response.close()
                        handler.sendEmptyMessage(16)
                        runOnUiThread {
                            Logger.showToast(this@UpdateDeviceActivity, "文件下载失败，请重新扫码下载！", Toast.LENGTH_LONG)
                        }
                        return
                    }
                    // Hides the dialog 20 seconds after the body starts streaming, whether or not
                    // the write has finished by then.
                    handler.sendEmptyMessageDelayed(16, 20000)
                    val source = response.body()?.source()
                    Log.e(tag, "parseNetWorkData onResponse" + source)
                    if ("aa" == filename) {
                        localFileA = File(binDir!!.path + "/" + filename)
                        Log.e(tag, "localFileA path...." + localFileA!!.path)
                        if (!localFileA!!.exists()) {
                            localFileA!!.createNewFile()
                        } else {
                            Log.e(tag, "localFileA path.... exists")
                        }
                        // An existing file is reused, and opening a sink truncates it, so a
                        // re-download fully replaces earlier contents.
                        val sink = Okio.buffer(Okio.sink(localFileA!!))
                        try {
                            sink.writeAll(source!!)
                        } finally {
                            sink.close()
                            response.close()
                        }
                        // Set only after writeAll returns; an exception during the write skips the
                        // flag.
                        fileADone = true
                    }
                    if ("bb" == filename) {
                        localFileB = File(binDir!!.path + "/" + filename)
                        Log.e(tag, "localFileB path...." + localFileB!!.path)
                        if (!localFileB!!.exists()) {
                            localFileB!!.createNewFile()
                        } else {
                            Log.e(tag, "localFileB path.... exists")
                        }
                        val sink = Okio.buffer(Okio.sink(localFileB!!))
                        try {
                            sink.writeAll(source!!)
                        } finally {
                            sink.close()
                            response.close()
                        }
                        fileBDone = true
                    }
                    // Type 1025 always needs both images. Other types need B only when the
                    // description provided a B URL, for example 1024 completes on A alone.
                    if (fileADone && (fileBDone || (addingDeviceType != 1025 && !hasFileB))) {
                        fileVerified = true
                    }
                }
            }
        })
    }

    // 在后台线程读取文件
    private fun readFileInBackground(file: File) {
        // Reads and sends on a new thread so that file I/O, the 20 ms pauses and socket writes
        // stay off the main thread.
        Thread(Runnable {
            // For a local file, available() reports the remaining length, so a single read fills
            // the whole buffer.
            FileInputStream(file).use { fis ->
                fileBytes = ByteArray(fis.available())
                fis.read(fileBytes)
            }
            sendFileChunks()
        }).start()
    }

    // 分片发送数据
    private fun sendFileChunks() {
        // Sends one chunk of at most 1024 bytes, then calls itself for the rest, so bytesWritten
        // grows by exactly the file length overall.
        var chunk: ByteArray
        val length = fileBytes!!.size
        Log.e(tag,"当前文件大小"+length)
        // A remainder of exactly 1024 bytes goes through the else branch, which sends it whole and
        // ends the recursion.
        if (length > 1024) {
            bytesWritten += 1024
            chunk = ByteUtils.copyRange(0, 1024, fileBytes!!)
            fileBytes = ByteUtils.copyRange(1024, fileBytes!!.size, fileBytes!!)
        } else {
            chunk = ByteUtils.copyRange(0, length, fileBytes!!)
            bytesWritten += length
        }

        // Chunks go out through the same shared socket that carried the JSON request.
        SocketManager.getInstance().sendBytes(chunk)
        // 延迟20毫秒后再发送下一个数据包
        Thread.sleep(20)
        if (length > 1024) {
            sendFileChunks()
        }
    }

    /**
     * Handler message codes 10 and 11 are distinct from the 16 used to hide the dialog.
     */
    companion object {
        private var hintShown = false
        private var msgWifiCheck  = 10
        private var msgProgressUpdate = 11
    }
}
