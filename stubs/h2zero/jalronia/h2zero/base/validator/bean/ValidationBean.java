/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.validator.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of validating every column of a model.
 */
public class ValidationBean {
	private final List<ValidationFieldBean> validationFieldBeans = new ArrayList<>();

	public void addValidationFieldBean(ValidationFieldBean validationFieldBean) {
		validationFieldBeans.add(validationFieldBean);
	}
}
