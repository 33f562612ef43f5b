/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * What the kernel asks of the app during a transaction.
 */
package com.telpo.emv;

public abstract class EmvServiceListener {
    public abstract int onSelectApp(EmvCandidateApp[] appList);

    public abstract int onSelectAppFail(int errCode);

    public abstract int onVerifyCert();

    public abstract int onOnlineProcess(EmvOnlineData onlineData);

    public abstract int onFinishReadAppData();

    public abstract int onReferProc();

    public abstract int onInputPin(EmvPinData pinData);

    public abstract int onRequireTagValue(int tag, int len, byte[] value);

    public abstract int onRequireDatetime(byte[] datetime);

    public abstract int OnCheckException(String pan);

    public abstract int OnCheckException_qvsdc(int index, String pan);

    public abstract int onMir_FinishReadAppData();

    public abstract int onMir_DataExchange();

    public abstract int onMir_Hint();

    public abstract int onInputAmount(EmvAmountData emvAmountData);
}
