package com.ralvaza.ctsitetool.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One entry of the sex picker: the code (1 male, 2 female) and its label. It reuses PopListBean's
 * id and title rather than holding its own copies.
 */
public class SexBean extends PopListBean implements IPickerViewData {

	public SexBean(int id, String name) {
		super(id, name);
	}

	/**
	 * The picker wheel shows this text.
	 */
	@Override
	public String getPickerViewText() {
		return get_title();
	}
}
