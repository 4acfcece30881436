/*
 * Drives Bluetooth SCO audio through the system AudioManager. startSco switches to communication
 * mode and starts a timer that asks for SCO about once a second. If that timer runs its ten
 * seconds out, SCO is stopped and the mode returns to normal. stopSco cancels the timer only while
 * scoStarted is set, but always restores normal mode.
 */
package app.bluetooth.sco

import android.content.Context
import android.media.AudioManager
import android.os.CountDownTimer
import bluetooth.BluetoothListener
import log.LogUtil

class BluetoothScoHelper(val mContext: Context, val mBluetoothListener: BluetoothListener) {

    val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // SCO状态
    var scoStarted = false

    var scoPending = false

    var speakerOn = false

    /**
     * Each tick retries startBluetoothSco. Errors are only logged, so one failed call does not end
     * the retries.
     */
    val scoTimer: CountDownTimer = object : CountDownTimer(10000, 1000) {

        override fun onTick(millisUntilFinished: Long) {

            try {
                audioManager.startBluetoothSco()
            } catch (e: Throwable) {

                LogUtil.log("startBluetoothSco throwable")
            }
        }

        override fun onFinish() {

            scoStarted = false
            audioManager.stopBluetoothSco()
            audioManager.mode = AudioManager.MODE_NORMAL
        }

    }

    val listener = BluetoothScoListener(this)

    fun stopSco() {

        if (scoStarted) {
            scoStarted = false
            scoTimer.cancel()
            audioManager.stopBluetoothSco()
        }

        audioManager.mode = AudioManager.MODE_NORMAL
    }

    fun startSco() {

        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        scoStarted = true
        scoTimer.start()
    }

}
