/*
 * Wraps an upstream flow in a new cold flow that re-emits every value unchanged. The upstream is
 * collected afresh each time the returned flow is collected.
 */
package app.scanner

import elmetor.BellDeviceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class FlowForwarder(
    private val flow: Flow<BellDeviceImpl>
) {
    fun forward(): Flow<BellDeviceImpl> = flow {
        flow.collect(object : FlowCollector<BellDeviceImpl> {
            override suspend fun emit(value: BellDeviceImpl) {
                // Pass each upstream value on to the outer collector
                this@flow.emit(value)
            }
        })
    }
}
