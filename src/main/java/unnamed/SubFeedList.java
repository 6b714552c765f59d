package unnamed;

/**
 * A feed list below a parent <b>tree</b> node.
 */
public class SubFeedList extends PodcastFeed {

    /**
     * Constructor for the SubFeedList object
     *
     * @param parent The <b>tree</b> node the list belongs to.
     * @param name the list name
     */
    public SubFeedList(TreeNode parent, String name) {
        // This adds nothing to PodcastFeed; the parent and name are passed straight through.
        super(parent, name);
    }

}
