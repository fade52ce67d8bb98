/*
 * Turns a card-reader swipe typed into a text field into one card number, then checks that card
 * before passing it on. The verify listener treats keystrokes framed by '=' as a swipe: it keeps
 * them out of the field, splits them into card number, merchant number and check code, and
 * compares the check code with an XOR of the card's last three digits. A valid swipe writes only
 * the card number. On focus loss the typed or swiped number is checked against the card service
 * and then handed to the registered callback.
 */
package org.eclipse.swt.widgets;

import com.veldanex.server.po.Card;
import com.veldanex.server.provider.CardContentProposalProvider;
import com.veldanex.server.provider.SwipCardCallBack;
import com.veldanex.server.service.CftCardInfoService;
import com.veldanex.server.service.ServiceFactory;
import com.veldanex.server.util.CftConstants;
import com.veldanex.server.util.DateUtil;

import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;

public class SwipeCardModule extends Composite {
    private Text cardNoText;
    private CardContentProposalProvider proposalProvider = null;
    private ContentProposalAdapter adapter = null;
    private ServiceFactory serviceFactory;
    private CftCardInfoService cardInfoService;

    private SwipCardCallBack callBack;
    /**
     * isSwipe and swipeInfo hold the swipe in progress; the verify listener and validateCardStatus
     * both reset them whenever a swipe ends or is rejected.
     */
    private boolean isSwipe = false;
    private StringBuffer swipeInfo = new StringBuffer();
    /**
     * When false, validateCardStatus accepts any number without asking the card service.
     */
    private boolean validateStatus = true;

    // "1" while the swiped card number is being written into the text field
    private String swipeFlag = "0";

    public SwipeCardModule(Composite parent) {
        super(parent, SWT.NONE);

        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        setLayout(new GridLayout());

        serviceFactory = ServiceFactory.getInstance();
        cardInfoService = serviceFactory.getCftCardInfoService();

        cardNoText = new Text(this, SWT.BORDER);
        cardNoText
                .setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The proposal adapter must exist before the focus listener runs, since focusLost asks it
        // whether its popup is open.
        buildAutoCompleteField(cardNoText, null);

        initCardTextListener();
    }

    private void initCardTextListener() {
        cardNoText.addVerifyListener(new VerifyListener() {

            public void verifyText(VerifyEvent e) {
                // cardNoText.setText("") below fires this listener again synchronously; the "1"
                // flag lets that nested event through untouched.
                if ("1".equals(swipeFlag)) {
                    return;
                }
                final String text = e.text;
                // A '=' with an empty buffer starts a swipe; it and the keystrokes after it are
                // buffered and kept out of the field.
                if ("=".equals(text)
                        && StringUtils.isEmpty(swipeInfo.toString())) {
                    swipeInfo = new StringBuffer();
                    isSwipe = true;
                    swipeInfo.append(text);
                    e.doit = false;
                    return;
                }
                // A second '=' ends the swipe, e.g. "=6222123;100;293=" becomes "6222123;100;293"
                // and splits into card "6222123", merchant "100" and check code "293".
                if ("=".equals(text)
                        && StringUtils
                                .isNotEmpty(swipeInfo.toString())) {
                    swipeInfo.append(text);
                    String secondTrackInfo = swipeInfo.toString()
                            .replaceAll("=", "");
                    String[] infoArray = secondTrackInfo.split(";");
                    // Any other field count drops the swipe silently, with no message.
                    if (infoArray == null || infoArray.length != 3) {
                        isSwipe = false;
                        swipeInfo = new StringBuffer();
                        e.doit = false;
                        return;
                    }
                    String cardNo = infoArray[0];
                    if (validateSecondTrackInfo(secondTrackInfo)) {
                        if (validateCardStatus(cardNo)) {
                            // The field is cleared, then e.text is replaced, so the field ends up
                            // holding only the card number instead of the raw track text.
                            swipeFlag = "1";
                            cardNoText.setText("");
                            e.text = cardNo;
                            e.doit = true; // 允许输入
                            swipeInfo = new StringBuffer();
                            isSwipe = false;
                            swipeFlag = "0";
                            return;
                        }
                    } else {
                        MsgDialog.openInformation(null, "刷卡", "卡号 " + cardNo
                                + " 存在异常，无法正常使用");
                        isSwipe = false;
                        swipeInfo = new StringBuffer();
                        cardNoText.setText("");
                    }
                    // Reached when the check code fails, or when validateCardStatus rejects the
                    // card and has already shown its own message.
                    e.doit = false; // 不允许输入
                } else if (isSwipe) {
                    swipeInfo.append(text);
                    e.doit = false;
                } else {
                    e.doit = true;
                }
            }

            // The last three card digits are read in reverse order, so card "...123" gives "321";
            // with merchant "100", 321 XOR 100 = 293, which must equal the check code "293".
            private boolean validateSecondTrackInfo(String secondTrackInfo) {
                String[] infoArray = secondTrackInfo.split(";");
                String cardNo = infoArray[0];
                String merNo = infoArray[1];
                String cipher = infoArray[2];
                String xorResult;
                try {
                    xorResult = xorLastThreeDigits(String.valueOf(cardNo.charAt(cardNo
                            .length() - 1))
                            + String.valueOf(cardNo.charAt(cardNo.length() - 2))
                            + String.valueOf(cardNo.charAt(cardNo.length() - 3)),
                            merNo);
                } catch (RuntimeException ex) {
                    // a card number under three digits, or fields that are no numbers
                    return false;
                }
                if (xorResult.equals(cipher)) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        cardNoText.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                String cardNo = cardNoText.getText();
                if (StringUtils.isNotEmpty(cardNo)
                        && !adapter.isProposalPopupOpen()) {
                    if (validateCardStatus(cardNo)) {
                        doCardBusiness(cardNo);
                    }
                }
            }
        });
    }

    /**
     * Shows a dialog and returns false when the card is unknown, not in normal status or expired;
     * only the unknown case also clears the field.
     */
    private boolean validateCardStatus(String cardNo) {
        if (!validateStatus) {
            return true;
        }
        Card card = cardInfoService.getCardByNum(cardNo);
        if (card == null) {
            MsgDialog.openInformation(null, "刷卡", "卡号 " + cardNo + " 不存在.");
            isSwipe = false;
            swipeInfo = new StringBuffer();
            cardNoText.setText("");
            return false;
        }
        if (!CftConstants.CARDSTATUS_NORMAL.equals(card.getCardStatus())) {
            MsgDialog.openInformation(null, "刷卡", "卡号 " + cardNo + " 当前状态不正常,不能使用.");
            isSwipe = false;
            swipeInfo = new StringBuffer();
            return false;
        }
        // The dates are compared as "yyyy-MM-dd" strings, whose fixed width makes text order match
        // date order, so any day after the expiry date gives a result above zero.
        if (DateUtil.getStringDateAsFormat(new Date(), "yyyy-MM-dd").compareTo(card.getExpireDate()) > 0) {
            MsgDialog.openInformation(null, "刷卡", "卡号 " + cardNo + " 已超过有效期,不能使用.");
            isSwipe = false;
            swipeInfo = new StringBuffer();
            return false;
        }
        return true;
    }

    private void buildAutoCompleteField(Control control, String[] proposals) {
        proposalProvider = new CardContentProposalProvider(
                new HashMap<String, String>());
        adapter = new ContentProposalAdapter(control, new TextContentAdapter(),
                proposalProvider, null, null);
        // Propagated keys still reach the text field while the popup is open, and an accepted
        // proposal replaces the whole field rather than being inserted.
        adapter.setPropagateKeys(true);
        adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
    }

    /**
     * Adds a query parameter to the provider, which starts out with an empty parameter map.
     */
    public void setCardMedium(String cardMedium) {
        proposalProvider.addQueryParam("cardTypeCode", cardMedium);
    }

    public void addCallBack(SwipCardCallBack callBack) {
        this.callBack = callBack;
    }

    private void doCardBusiness(String cardNo) {
        if (callBack != null) {
            callBack.doBusiness(cardNo);
        }
    }

    // XOR of the two numbers, reduced to its last three digits
    private static String xorLastThreeDigits(String cardDigits, String merNo) {
        // Results under three digits are left-padded, e.g. 5 XOR 7 = 2 gives "002"; longer ones
        // keep their last three, e.g. 1000 XOR 1 = 1001 gives "001". A non-numeric input throws
        // NumberFormatException, which validateSecondTrackInfo turns into false.
        String result = String.valueOf(
                Integer.parseInt(cardDigits) ^ Integer.parseInt(merNo));
        if (result.length() >= 3) {
            return result.substring(result.length() - 3, result.length());
        }
        return StringUtils.leftPad(result, 3, "0");
    }

    public void setText(String cardNum) {
        cardNoText.setText((cardNum == null) ? "" : cardNum);
    }

    public String getText() {
        return cardNoText.getText();
    }

    /**
     * Takes no argument and always disables both the field and this composite, and makes the field
     * read-only.
     */
    public void setEnabled() {
        cardNoText.setEnabled(false);
        cardNoText.setEditable(false);
        super.setEnabled(false);
    }

    @Override
    public boolean setFocus() {
        return cardNoText.setFocus();
    }

    public void setValidateStatus(boolean validateStatus) {
        this.validateStatus = validateStatus;
    }

}
