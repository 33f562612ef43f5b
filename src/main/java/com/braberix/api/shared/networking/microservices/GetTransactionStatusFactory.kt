package com.braberix.api.shared.networking.microservices

import com.braberix.api.shared.Result

/**
 * This class initialize the GetTransactionStatus interface from the device info.
 */
abstract class GetTransactionStatusFactory {

    companion object {

        /**
         * Initializes the GetTransactionStatus interface with the device data.
         *
         * @param deviceSerialNumber:
         *    Serial number of the device that is initializing this class.
         * @param manufacturer:
         *    Device manufacturer.
         * @param deviceModel:
         *    Device model.
         * @param terminalDateTime:
         *    Date and time of the terminal.
         * @param ssk:
         *    Device secret used to authenticate the device with the SDK API.
         * @return: {@link Result<GetTransactionStatus>}: Instance of GetTransactionStatus if the
         *          initialization is successful.
         * @return: {@link Error<{@link GetTransactionStatusInitializationException}>: When any argument is null.
         */
        @JvmStatic
        fun newInstance(
            deviceSerialNumber: String?,
            manufacturer: String?,
            deviceModel: String?,
            terminalDateTime: String?,
            ssk: String?
        ): Result<GetTransactionStatus> {
            // Checks run in parameter order and return on the first null, so only that argument is
            // named in the error. Empty strings are accepted.
            if (deviceSerialNumber == null)
                return Result.Error(
                    GetTransactionStatusInitializationException(
                        "Error initializing GetTransactionStatus: deviceSerialNumber is null"
                    )
                )

            if (manufacturer == null)
                return Result.Error(
                    GetTransactionStatusInitializationException(
                        "Error initializing GetTransactionStatus: manufacturer is null"
                    )
                )

            if (deviceModel == null)
                return Result.Error(
                    GetTransactionStatusInitializationException(
                        "Error initializing GetTransactionStatus: deviceModel is null"
                    )
                )

            if (terminalDateTime == null)
                return Result.Error(
                    GetTransactionStatusInitializationException(
                        "Error initializing GetTransactionStatus: terminalDateTime is null"
                    )
                )

            if (ssk == null)
                return Result.Error(
                    GetTransactionStatusInitializationException(
                        "Error initializing GetTransactionStatus: ssk is null"
                    )
                )

            // sdkApiBaseUrl is left at its default here. Each call builds its own HTTP client and
            // Retrofit instance, so every returned GetTransactionStatus has a separate connection
            // pool.
            val microserviceInterface: MicroservicesInterface = MicroServicesClientFactory
                .generateInstance(
                    deviceSerialNumber = deviceSerialNumber,
                    manufacturer = manufacturer,
                    deviceModel = deviceModel,
                    terminalDateTime = terminalDateTime,
                    ssk = ssk)

            // The device values are fixed from here on: terminalDateTime is captured once and sent
            // unchanged on every later request.
            return Result.Success(GetTransactionStatusImpl(microserviceInterface))
        }
    }
}
