/*
 * Callbacks for a PAX EMV transaction. removeCardPrompt blocks the calling thread until the card
 * that was read is gone, getCapk looks up a CA public key from the loaded configuration by RID and
 * key index, and the other methods show toasts or return 0. removeCardPrompt hands an RxJava
 * polling stream to the io scheduler, then waits on a ConditionVariable that the stream opens when
 * no card is seen or on error.
 */
package com.braberix.api.paymentsdk.callback;

import android.os.ConditionVariable;
import android.util.Log;

import com.braberix.api.paymentsdk.Constants;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.cardreader.CardReaderData;
import com.braberix.api.paymentsdk.cardreader.CardReaderState;
import com.braberix.api.paymentsdk.emv.pax.device.Device;
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData;
import com.braberix.api.paymentsdk.utils.KernelInfoUtils;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.pax.dal.entity.EReaderType;
import com.pax.jemv.clcommon.EMV_CAPK;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

public class TradeCallback extends Constants {

	/**
	 * Recreated on each removeCardPrompt call that finds a card; opened from the polling stream to
	 * release the blocked caller.
	 */
	private ConditionVariable cv;
	static private long REMOVE_CARD_PROMPT_INTERVAL = 500;

    /**
     * When true, the first chip poll asks the transaction status to show the remove-card prompt;
     * reset on each call from the fallback state.
     */
    boolean flagRemoveCardPromptForICC = true;
    public TradeCallback()
	{
		super();

	}

	public int removeCardPrompt(boolean isContactlessReadError){
        CardReaderData cardReaderContactlessData = InstancesManager.getCardReader().readContactlessCard();
        CardReaderData cardReaderChipData = InstancesManager.getCardReader().readChipCard();
        EReaderType readerType = EReaderType.DEFAULT;

        // Each reader is read once up front, and contactless takes priority when both report a
        // card; with neither, the method returns 0 at once without waiting.
        if(cardReaderContactlessData.getCardReaderState() == CardReaderState.CONTACTLESS ){
            readerType = Device.getReaderType((byte) 4);
        }else if(cardReaderChipData.getCardReaderState() == CardReaderState.CHIP ){
            readerType = Device.getReaderType((byte) 2);
        }

		Log.i("Remove Card", "start");
		if(!readerType.equals(EReaderType.DEFAULT)) {
		    Log.i("Remove Card", Device.getReaderType(readerType.getEReaderType()).name());

			cv = new ConditionVariable();
			flagRemoveCardPromptForICC = !KernelInfoUtils.isFallBackActive();

			InstancesManager.getCardReader().readCard(readerType, 0, REMOVE_CARD_PROMPT_INTERVAL)
					.takeUntil((CardReaderData cardData) -> {
						boolean continueCheck = true;
						if (cardData.getCardReaderState().equals(CardReaderState.CHIP)) {
                            InstancesManager.getCardReader().setCardPresent(true);
                            // Cleared after the first prompt so later polls with the chip still
                            // inserted do not repeat it.
                            if(flagRemoveCardPromptForICC){
                                InstancesManager.getTransactionStatus().removeCard();
                                flagRemoveCardPromptForICC = false;
                            }
							continueCheck = false;
							if(isContactlessReadError) {
                                Device.beepErr();
                            }
						}
						else if (cardData.getCardReaderState().equals(CardReaderState.CONTACTLESS)) {
                            InstancesManager.getCardReader().setCardPresent(true);
							continueCheck = false;
                            if(isContactlessReadError) {
                                Device.beepErr();
                            }
						}
						else{
							Log.i("Remove Card", "No data");
							cv.open();
						}
						return continueCheck;

					})
					.subscribeOn(Schedulers.io())
					.doOnError(throwable -> {
						cv.open();
					})
					.subscribe(cardData -> { }, throwable -> { });

			// Waits here until the stream sees no card or fails; if neither happens, the caller
			// stays blocked.
			cv.block();
		}
		Log.i("Remove Card", "end");

		return 0;
	}


	public int detectRFCardAgain() {
		Utils.showToastMessage(I18n.translate(I18nStrings.DETECT_CARD_AGAIN));
		return 0;
	}

	public int dontRemoveCard() {
		Utils.showToastMessage(I18n.translate(I18nStrings.PROMPT_NOT_REMOVE_CARD));
		return 0;
	}

	/**
	 * Fills capk from the first loaded key whose keyID matches and whose rID equals the first 5
	 * bytes of rid, and returns 0; returns -1 on null input or no match. rid must hold at least 5
	 * bytes.
	 */
	public int getCapk(byte[] rid, byte keyID, EMV_CAPK capk) {
		int searchResult = -1;
		byte[] bTemp = new byte[5];

		if ((rid == null) || (capk == null)) {
			return searchResult;
		}

		System.arraycopy(rid, 0, bTemp, 0, 5);

		for (EMV_CAPK item : LoadConfigData.getmEmvCapk()) {
			if (item.keyID != keyID) {
				continue;
			}

			if (Arrays.equals(bTemp, item.rID)) {
				// Copies into arrays already held by capk, so each must be at least as long as its
				// source.
				System.arraycopy(item.rID, 0, capk.rID, 0, item.rID.length);
				capk.keyID = item.keyID;
				capk.hashInd = item.hashInd;
				capk.arithInd = item.arithInd;

				capk.modulLen = item.modulLen;
				System.arraycopy(item.modul, 0, capk.modul, 0, item.modul.length);

				capk.exponentLen = item.exponentLen;
				capk.exponent = item.exponent;

				System.arraycopy(item.exponent, 0, capk.exponent, 0, item.exponent.length);
				System.arraycopy(item.expDate, 0, capk.expDate, 0, item.expDate.length);
				System.arraycopy(item.checkSum, 0, capk.checkSum, 0, item.checkSum.length);

				searchResult = 0;
				break;
			}
		}

		return searchResult;
	}

	public int appLoadTornLog() {
		return 0;
	}

	public int appSaveTornLog() {
		return 0;
	}

}
