/*
 * Enumerates the outcomes a print request can report, with None for a print that raised no error.
 */
package com.braberix.api.shared

enum class PrintError {
    None,
    Unexpected,
    InvalidArgument,
    CantConnectToPrinter,
    NotSupported,
    NoPermission,
    PrinterDisabled,
    NotWhitelisted,
    Busy,
    OutOfPaper,
    DataPacketInvalid,
    PrinterHasProblems,
    PrinterOverheating,
    PrintingUnfinished,
    FontNotPresent,
    FontFormatError,
    TooLong,
    BatteryTooLow,
    PaperCutterError,
    PaperCutterJam,
    CoverOpen,
    UnsupportedEncoding,
    EmptyReceipt
}
