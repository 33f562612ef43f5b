package com.braberix.api.shared.repo.util

import android.content.Context
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.config.MoToConfig2
import com.braberix.api.shared.networking.ecommapi.config.MoToConfig

/**
 * The MoTo configuration last downloaded from the e-commerce API. Its XML is kept in the SDK's
 * shared preferences, so the configuration outlives the process; MoTo is available while one is
 * stored.
 */
object MoToConfigHelper {

    private const val PREFERENCES = "com.braberix.api.shared.repo"
    private const val KEY_XML = "MoToConfigXml"

    private var config: MoToConfig2? = null

    @JvmStatic
    @Synchronized
    fun save(moToConfig: MoToConfig2) {
        config = moToConfig
        ApplicationProvider.getApplicationContext()
            ?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            ?.edit()?.putString(KEY_XML, moToConfig.xml)?.apply()
    }

    /**
     * The stored configuration, or null when none was downloaded (or its XML no longer parses).
     */
    @JvmStatic
    @Synchronized
    fun get(): MoToConfig2? {
        config?.let { return it }
        val xml = ApplicationProvider.getApplicationContext()
            ?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            ?.getString(KEY_XML, null)
        if (xml.isNullOrBlank()) {
            return null
        }
        val remote = runCatching { ConverterUtil.getModelObjFromXml(xml, MoToConfig::class.java) }.getOrNull() ?: return null
        remote.xml = xml
        return MoToConfig.Mapper.toMoToConfig(remote).also { config = it }
    }
}
