package com.braberix.api.shared

/**
 * Messages are masked before routing, and the routing compares numeric levels only;
 * currentLogLevel is not consulted here.
 */
object Logger {
    private var currentLogLevel = LogLevel.Info

    /**
     * This method logs the messages according to the log level and the sensitive data will be hidden.
     *
     * @param level logging level used to log severity
     * @param message actual log message
     */
    @Synchronized
    fun log(level: LogLevel, message: String) {
        val replacedWithHidden: String = replaceSensitiveData(message)
        // Levels numbered at or below Info go to the event handler. Higher levels go to
        // java.util.logging, except Sensitive, which is dropped.
        if (LogLevel.Info.level >= level.level) {
            EventHandler.getInstance().onMessageLogged(level, replacedWithHidden)
        } else if (LogLevel.Sensitive.level != level.level) {
            java.util.logging.Logger.getLogger("SDK-Detailed-Logger").warning("***[SDK]: [${level.name.uppercase()}] -> $replacedWithHidden")
        }
    }

    @Synchronized
    fun replaceSensitiveData(log: String): String {
        var log = log

        // Only the first emvData and first track2Data blocks are masked; later repeats pass
        // through unchanged.
        var indexOfStartTagEmvDataXml: Int = log.indexOf("<emvData>", 0)
        if (indexOfStartTagEmvDataXml != -1) {
            // 9 is the length of "<emvData>", so the opening tag stays and only its content is
            // replaced.
            indexOfStartTagEmvDataXml = indexOfStartTagEmvDataXml + 9
            val indexOfEndTagEmvDataXml: Int = log.indexOf("</emvData>", indexOfStartTagEmvDataXml)
            // Without a closing tag everything after the opening tag is removed
            log = log.substring(0, indexOfStartTagEmvDataXml) + "REMOVED EMVDATA" +
                if (indexOfEndTagEmvDataXml != -1) log.substring(indexOfEndTagEmvDataXml) else ""
        }
        val indexOfStartTagTrack2DataXml: Int = log.indexOf("<track2Data>", 0)
        if (indexOfStartTagTrack2DataXml != -1) {
            // 12 is the length of "<track2Data>". For example, "<track2Data>123</track2Data>"
            // becomes "<track2Data>REMOVED TRACK2DATA</track2Data>". With no closing tag, the rest
            // of the string is dropped.
            val indexOfEndTagTrack2DataXml: Int = log.indexOf("</track2Data>", indexOfStartTagTrack2DataXml + 12)
            log = log.substring(0, indexOfStartTagTrack2DataXml + 12) + "REMOVED TRACK2DATA" +
                if (indexOfEndTagTrack2DataXml != -1) log.substring(indexOfEndTagTrack2DataXml) else ""
        }
        return log
    }

    @Synchronized
    fun log(level: LogLevel, obj: Any) {
        log(level, obj.toString())
    }

    /**
     * This method sets the log level according to the required level.
     *
     * @param logLevel log level necessary to log
     */
    fun setLogLevel(logLevel: LogLevel) {
        // This is logged at Info before the level changes, so it always reaches the event handler.
        Logger.log(LogLevel.Info,"Setting the logging level of SDK to $logLevel")
        currentLogLevel = logLevel
    }

    /**
     * This method logs errors if exists.
     *
     * @param obj object to be logged
     */
    @Synchronized
    fun error(obj: Any) {
        log(LogLevel.Error, obj.toString())
    }

    /**
     * This method logs the information if exists.
     *
     * @param obj object to be logged
     */
    @Synchronized
    fun info(obj: Any) {
        log(LogLevel.Info, obj.toString())
    }

    /**
     * This method logs full information.
     *
     * @param obj object to be logged
     */
    @Synchronized
    fun full(obj: Any) {
        log(LogLevel.Full, obj.toString())
    }

    /**
     * This method logs debugging information.
     *
     * @param obj object to be logged
     */
    @Synchronized
    fun debug(obj: Any) {
        log(LogLevel.Debug, obj.toString())
    }

    /**
     * This method logs sensitive information.
     *
     * @param obj object to be logged
     */
    @Synchronized
    fun sensitive(obj: Any) {
        log(LogLevel.Sensitive, obj.toString())
    }

    /**
     * This method returns the current logging level
     *
     * @return Returns the current logging level
     */
    val logLevel: LogLevel
        get() = currentLogLevel
}
