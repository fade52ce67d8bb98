package com.veldanex.server.provider;

import com.veldanex.server.service.CftCardInfoService;
import com.veldanex.server.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

/**
 * Proposes card numbers from the card service. queryMap supplies extra filters and is shared with
 * the caller.
 */
public class CardContentProposalProvider implements  
		IContentProposalProvider {

	private CftCardInfoService cardInfoService = ServiceFactory.getInstance().getCftCardInfoService();
	private Map<String, String> queryMap;

	public  CardContentProposalProvider(Map<String, String> queryMap) {
		super();
		this.queryMap = queryMap;
	}
	/**
	 * The cursor position is ignored, so the whole field contents are matched.
	 */
	public  IContentProposal[] getProposals(String contents, int position) {
		return getProposals(contents);
	}
	
	/**
	 * @param contents
	 * @return
	 */
	private  IContentProposal[] getProposals(String contents) {
		ArrayList<ContentProposal> list = new ArrayList<ContentProposal>();

		// Only numbers that contain the typed text anywhere, case-sensitively, are kept from the
		// service result.
		Object[] cardNoArray = getProposalsFromService(contents);
		// Iterate over the array to populate the list.
		for (int i = 0; i < cardNoArray.length; i++) {
			String cardNo = cardNoArray[i].toString();
			// Return contents that matches the start of the completed
			// string as well as contents that matching the middle of
			// the completed string.
			// If the content of the cell editor is not the start of the
			// completed string, then check if it is a substring in the string.
			// In either case, include the full string in the list.
			if (cardNo.length() >= contents.length()
					&& (cardNo.indexOf(contents) > -1)) {
				list.add(new ContentProposal(cardNo));
			}
		}

		return list.toArray(new IContentProposal[list
				.size()]);
	}

	/**
	 * Method that gets the proposals for the cell editor, based on
	 * the current contents.
	 * 
	 * @param contents
	 *            the current contents of the cell.
	 * @return an array of card numbers that represent the list of proposals
	 *         based on the current contents of the cell.
	 */
	private  Object[] getProposalsFromService(String contents) {
		// Writes into the caller's map, so cardNum is replaced on every call and the change is
		// visible outside this class.
		queryMap.put("cardNum", contents);
		List<String> cardNoList = cardInfoService.getAllCardNo(queryMap, 10);
		return  cardNoList.toArray();
	}

	/**
	 * Added parameters stay in the map and apply to every later lookup.
	 */
	public void addQueryParam(String key,String value){
		queryMap.put(key,value);
	}
}
