package app.attribution

import com.zipoapps.premiumhelper.attribution.AttributionManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class AttributionSetupCoroutine(
    private val manager: AttributionManager
) {
    suspend fun run() {
        val data = manager.dataSource.data
        // Wait for the first available value before sending the request
        val info = data.filterNotNull().first()
        // Waits for the first non-null value and sends exactly one request. Later values are
        // ignored.
        manager.makeAttributionRequest(info)
    }
}
