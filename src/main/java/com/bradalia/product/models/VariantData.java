/*
 * Mutable holder for one variant's display values: a post title and a price kept as text, plus the
 * label, colours and on/off flag for a buy-now button and for a chat button. Every field is read
 * and written through a plain getter and setter that do no checks or conversion.
 */
package com.bradalia.product.models;

public class VariantData {

	private String postTitle;
	/**
	 * The price is held as a String, so no number parsing or formatting happens here.
	 */
	private String postPrice;
	/**
	 * Until a setter runs, colour fields stay 0, string fields stay null and both flags stay
	 * false.
	 */
	private int buyNowBGColor;
	private int buyNowTextColor;
	private boolean buyNowIsEnable;
	private String buyNowText;
	private int chatTextColor;
	private int chatBGColor;

	private boolean showChatBtn;

	private String chatBtnText;

	public String getChatBtnText() {
		return chatBtnText;
	}

	public void setChatBtnText(String chatBtnText) {
		this.chatBtnText = chatBtnText;
	}

	/**
	 * The boolean getters use a get prefix rather than is, so callers must use these names.
	 */
	public boolean getShowChatBtn() {
		return showChatBtn;
	}

	public void setShowChatBtn(boolean showChatBtn) {
		this.showChatBtn = showChatBtn;
	}

	public int getChatTextColor() {
		return chatTextColor;
	}

	public void setChatTextColor(int chatTextColor) {
		this.chatTextColor = chatTextColor;
	}

	public int getChatBGColor() {
		return chatBGColor;
	}

	public void setChatBGColor(int chatBGColor) {
		this.chatBGColor = chatBGColor;
	}

	public String getBuyNowText() {
		return buyNowText;
	}

	public void setBuyNowText(String buyNowText) {
		this.buyNowText = buyNowText;
	}

	public boolean getBuyNowIsEnable() {
		return buyNowIsEnable;
	}

	public void setBuyNowIsEnable(boolean buyNowIsEnable) {
		this.buyNowIsEnable = buyNowIsEnable;
	}

	public int getBuyNowTextColor() {
		return buyNowTextColor;
	}

	public void setBuyNowTextColor(int buyNowTextColor) {
		this.buyNowTextColor = buyNowTextColor;
	}

	public int getBuyNowBGColor() {
		return buyNowBGColor;
	}

	public void setBuyNowBGColor(int buyNowBGColor) {
		this.buyNowBGColor = buyNowBGColor;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public String getPostPrice() {
		return postPrice;
	}

	public void setPostPrice(String postPrice) {
		this.postPrice = postPrice;
	}
}
