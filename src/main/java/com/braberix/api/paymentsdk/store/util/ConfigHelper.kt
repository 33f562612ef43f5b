package com.braberix.api.paymentsdk.store.util

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.store.DatabaseKeys
import com.braberix.api.paymentsdk.store.model.AppDataE
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.GsonConverterUtil
import com.braberix.api.shared.config.Config2
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.crapi.model.Config

object ConfigHelper {

    @JvmStatic
    fun loadConfig(): Config? {
        // Null covers four cases: no stored row, a blank value, XML that does not parse, or a
        // default config. Callers cannot tell these apart.
        val configE = InstancesManager.getRepoManager().findLatest(DatabaseKeys.CONFIG)
        if (configE == null) {
            return null
        } else {
            if (!Util.isNotBlank(configE.value)) {
                return null
            } else {
                val config = ConverterUtil.getModelObjFromXml(configE.value, Config::class.java)
                if (config == null) {
                    return null
                }
                // A default config is treated the same as having no config.
                if (config.isDefault()) {
                    return null
                }
                return config
            }
        }
    }

    /**
     * save config
     * @param configXML - config in xml
     * @return Unit
     */
    @JvmStatic
    fun saveConfig(configXML: String?) {
        if (configXML == null) return
        /*
        * this regex is to handle this pattern
        * <?xml version='1.0' encoding='UTF-8'?><config></config>
        * don't save non useful config
        * */
        val specialUseCaseRegex = "<\\?xml.*\\?><config(><\\/config|(\\s?)\\/)>".toRegex()
        if (specialUseCaseRegex.matches(configXML)) {
            return
        }
        // The latest CONFIG row is overwritten in place. A new row is added only when none exists.
        val appData = InstancesManager.getRepoManager().findLatest(DatabaseKeys.CONFIG)
        if (appData != null) {
            // update
            appData.value = configXML
            InstancesManager.getRepoManager().update(appData)
        } else {
            // create
            val newAppData = AppDataE(DatabaseKeys.CONFIG, configXML)
            InstancesManager.getRepoManager().create(newAppData)
        }
    }

    /**
     * Saves the configuration in use (mapped from the gateway's) under CONFIG2, as JSON.
     */
    @JvmStatic
    internal fun save(config: Config2) {
        val json = GsonConverterUtil.toString(config) ?: return
        val repoManager = InstancesManager.getRepoManager()
        val appData = repoManager.findLatest(DatabaseKeys.CONFIG2)
        if (appData != null) {
            appData.value = json
            repoManager.update(appData)
        } else {
            repoManager.create(AppDataE(DatabaseKeys.CONFIG2, json))
        }
    }

    /**
     * The configuration saved by save, or null when none was saved or it cannot be read.
     */
    @JvmStatic
    internal fun get(): Config2? {
        val json = InstancesManager.getRepoManager().findLatest(DatabaseKeys.CONFIG2)?.value
        return GsonConverterUtil.fromString(json, Config2::class.java)
    }
}
