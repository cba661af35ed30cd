/*
 * Drives screen recording through one of two services, chosen once by the KEY_INTERNAL_RECORDING
 * argument. In internal mode, startRecording asks the user for screen-capture permission.
 * onActivityResult then binds InternalRecordingService, and its connection starts the service with
 * the permission result and the saved path. Otherwise startRecording binds RecordingService
 * directly, and RecordConnection starts it with the path. stopRecording and unbindRecordingService
 * release any held connection and send a stop or close intent to whichever service the mode
 * selects.
 */
package com.fenvero.record.core

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.IBinder
import androidx.fragment.app.Fragment
import com.fenvero.record.service.InternalRecordingService
import com.fenvero.record.service.RecordingService

class RecordFragment : Fragment() {

    private var recordListener: RecordListener? = null

    /**
     * Set true as soon as a start is accepted, before any service connects; cleared on cancel, in
     * unbindRecordingService, and in stopRecording when a connection is held.
     */
    private var isRecording = false

    /**
     * Holds the bound connection so it can be unbound later; when it is null, stop and close
     * intents are still sent but unbindService is skipped.
     */
    private var connection: ServiceConnection? = null

    private var internalRecording = false
    /**
     * Saved by startRecording and read only later inside the connection callbacks, which pass an
     * empty string if it is null.
     */
    private var recordPath: String? = null

    companion object {
        const val KEY_INTERNAL_RECORDING = "KEY_INTERNAL_RECORDING"

        fun newInstance(bundle: Bundle) = RecordFragment().apply {
            arguments = bundle
        }

        private const val REQUEST_CODE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key give false, which selects RecordingService.
        internalRecording = arguments?.getBoolean(KEY_INTERNAL_RECORDING) ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes other than OK or CANCELED leave the state untouched.
        if (REQUEST_CODE == requestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                isRecording = false
                recordListener?.onRecordCancel()
            } else if (resultCode == Activity.RESULT_OK) {
                isRecording = true
                recordListener?.onRecordStart()
                // With OK but null data, recording is reported as started, yet no service is bound
                // and connection stays null.
                if (data != null) {
                    val internalConnection = InternalRecordConnection(resultCode, data)
                    connection = internalConnection
                    // Binding leads to InternalRecordConnection.onServiceConnected, which issues
                    // the start intent.
                    requireActivity().bindService(
                        InternalRecordingService.getBinderIntent(requireContext()),
                        internalConnection,
                        Context.BIND_AUTO_CREATE
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops or closes the service when the fragment is destroyed.
        unbindRecordingService()
    }

    fun setRecordListener(recordListener: RecordListener) {
        this.recordListener = recordListener
    }

    fun unbindRecordingService() {
        // Does nothing when the fragment is detached, since requireContext would throw.
        if (isAdded) {
            isRecording = false
            if (connection != null) {
                requireContext().unbindService(connection!!)
                // The close intent goes to the mode's service whether or not a connection was
                // held.
                requireContext().startService(
                    if (internalRecording)
                        InternalRecordingService.getCloseIntent(requireContext())
                    else
                        RecordingService.getCloseIntent(requireContext())
                )
            } else {
                //close recording service
                requireContext().startService(
                    if (internalRecording)
                        InternalRecordingService.getCloseIntent(requireContext())
                    else
                        RecordingService.getCloseIntent(requireContext())
                )
            }
            connection = null
        }
    }

    fun isRecording(): Boolean {
        return isRecording
    }

    /**
     * stop recording
     */
    fun stopRecording() {
        // A detached fragment skips everything, so isRecording keeps its value.
        if (isAdded) {
            if (connection != null) {
                // Here isRecording is cleared only on the bound branch.
                isRecording = false
                requireContext().unbindService(connection!!)
                requireContext().startService(
                    if (internalRecording)
                        InternalRecordingService.getStopIntent(requireContext())
                    else RecordingService.getStopIntent(requireContext())
                )
            } else {
                requireContext().startService(
                    if (internalRecording)
                        InternalRecordingService.getStopIntent(requireContext())
                    else RecordingService.getStopIntent(requireContext())
                )
            }
            // Reset so a second stop does not unbind the same connection again.
            connection = null
        }
    }

    /**
     * on start recording
     */
    fun startRecording(recordPath: String) {
        this.recordPath = recordPath
        //two different ways to start recording
        if (internalRecording) {
            //get media project manager
            val manager =
                requireActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            // The user's answer arrives in onActivityResult with REQUEST_CODE.
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE)
        } else {
            // The listener hears onRecordStart before the service has even connected.
            isRecording = true
            recordListener?.onRecordStart()
            connection = RecordConnection()
            if (connection != null)
                requireContext().bindService(
                    RecordingService.getBinderIntent(requireContext()),
                    connection!!,
                    Context.BIND_AUTO_CREATE
                )
        }
    }


    inner class RecordConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast throws if the binder is not a RecordingBinder.
            val binder = service as RecordingService.RecordingBinder
            val recordingService = binder.getRecordingService()
            // The listener is registered on the service before the start intent is sent.
            recordListener?.let { recordingService.setOnRecordListener(it) }
            requireActivity().startService(
                RecordingService.getStartIntent(requireContext(), recordPath ?: "")
            )
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    inner class InternalRecordConnection(
        private val resultCode: Int,
        private val intent: Intent
    ) : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast throws if the binder is not an InternalRecordingBinder.
            val binder = service as InternalRecordingService.InternalRecordingBinder
            val recordingService = binder.recordingService
            recordListener?.let { recordingService.setOnRecordListener(it) }
            // Sends the screen-capture result code and data that were captured in the constructor.
            requireActivity().startService(
                InternalRecordingService.getStartIntent(
                    requireContext(),
                    resultCode,
                    intent,
                    recordPath ?: ""
                )
            )
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

}
