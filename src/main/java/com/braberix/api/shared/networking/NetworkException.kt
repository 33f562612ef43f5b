package com.braberix.api.shared.networking

/**
 * The constructors mirror those of Exception one to one, so a cause can be wrapped without losing
 * its stack trace.
 */
class NetworkException : Exception {
    /**
     * Constructs a new network exception with `null` as its detail message. The cause is not initialized, and may
     * subsequently be initialized by a call to [Throwable.initCause].
     */
    constructor() : super()

    /**
     * Constructs a new network exception with the specified detail message. The cause is not initialized, and may
     * subsequently be initialized by a call to [Throwable.initCause].
     * 
     * @param message
     * the detail message. The detail message is saved for later retrieval by the [.getMessage] method.
     */
    constructor(message: String?) : super(message)

    /**
     * Constructs a new network exception with the specified detail message and cause.
     * 
     * 
     * Note that the detail message associated with `cause` is *not* automatically incorporated into this
     * exception's detail message.
     * 
     * @param message
     * the detail message (which is saved for later retrieval by the [.getMessage] method).
     * @param cause
     * the cause (which is saved for later retrieval by the [.getCause] method). (A `null` value is
     * permitted, and indicates that the cause is nonexistent or unknown.)
     */
    constructor(message: String?, cause: Throwable?) : super(message, cause)

    /**
     * Constructs a new network exception with the specified cause and a detail message of
     * `(cause==null ? null : cause.toString())` (which typically contains the class and detail message of
     * `cause`). This constructor is useful for network exceptions that are little more than wrappers for other
     * throwables.
     * 
     * @param cause
     * the cause (which is saved for later retrieval by the [.getCause] method). (A `null` value is
     * permitted, and indicates that the cause is nonexistent or unknown.)
     */
    constructor(cause: Throwable?) : super(cause)

    companion object {
        // The value is fixed at 1 so that serialized instances stay readable after edits to this
        // class. Changing it makes previously serialized exceptions fail to deserialize. As a
        // const in the companion, it becomes a static field of NetworkException, which is where
        // Java serialization looks for it.
        private const val serialVersionUID = 1L
    }
}
