/*
 * Process-wide singleton holding the open camera and the parameters last applied to it.
 * isCameraOpen only checks whether a camera object is held. Reusing the cached parameters means
 * each switch writes a single flash-mode change onto the same object.
 */
package core.app.shared.utils

import android.hardware.Camera

/**
 * Holds the camera whose flash is the torch, so it can outlive the main screen.
 */
object AppUtils {
    var camera: Camera? = null
    var cameraParameters: Camera.Parameters? = null

    fun isCameraOpen(): Boolean = camera != null

    // Opens the camera on first use, then sets its flash mode to torch or off.
    fun toggleCamera(on: Boolean) {
        val camera = camera ?: Camera.open().also { camera = it }
        val parameters = cameraParameters ?: camera.parameters
        parameters.flashMode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        camera.parameters = parameters
        cameraParameters = parameters
        if (on) camera.startPreview() else camera.stopPreview()
    }
}
