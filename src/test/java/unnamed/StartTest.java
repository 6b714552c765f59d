package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends MidletTestCase {

	@Test
	public void startShowsTheCategoryListWithThePredefinedFeeds() throws Exception {
		CategoryForm list = (CategoryForm) waitFor(CategoryForm.class);
		assertEquals("News2Mobile", list.getTitle());
		assertEquals("News|Podcasts|Technology|" + string("history"), entries(list));
	}
}
