package com.veldanex.server.service;

import com.veldanex.server.handlers.ITransHandler;
import com.veldanex.server.message.CftInnerMessage;

import org.springframework.stereotype.Service;

/**
 * A sale that only records its transaction line and never changes card accounts.
 */
@Service("tempSaleService")
public class TempSaleService extends ITransHandler {

	@Override
	public void execute(CftInnerMessage message) {
		saveTransLine(message);
	}

	@Override
	protected void updateCardAccount(CftInnerMessage message) {
		
	}

	

}
