#!/usr/bin/env python3
# Stand-in for the Syndic8 feed directory service (www.syndic8.com/xmlrpc.php,
# long gone): an XML-RPC server on 127.0.0.1 answering syndic8.FindFeeds and
# syndic8.GetFeedInfo from a small tab-separated file of local feeds.
#
# Usage: python3 stubs/syndic8.py [PORT [FEEDS_FILE]]
#   PORT defaults to 8081; FEEDS_FILE to syndic8-feeds.txt beside this script,
#   with lines "id<TAB>sitename<TAB>siteurl<TAB>dataurl<TAB>rss_version"
#   (blank lines and lines starting with # are skipped).
# Serves the paths /, /xmlrpc.php and /RPC2.
import os
import sys
from xmlrpc.server import SimpleXMLRPCRequestHandler, SimpleXMLRPCServer

FIELDS = ("sitename", "siteurl", "dataurl", "rss_version")


def load(path):
    feeds = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            line = line.rstrip("\r\n")
            if not line.strip() or line.startswith("#"):
                continue
            cols = line.split("\t")
            feeds[int(cols[0])] = dict(zip(FIELDS, cols[1:5]))
    return feeds


class Handler(SimpleXMLRPCRequestHandler):
    rpc_paths = ("/", "/xmlrpc.php", "/RPC2")


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8081
    here = os.path.dirname(os.path.abspath(__file__))
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(here, "syndic8-feeds.txt")
    feeds = load(path)

    def find_feeds(term, *ignored):
        """Ids of the feeds whose sitename contains term, any case."""
        term = str(term).lower()
        return [i for i in sorted(feeds) if term in feeds[i]["sitename"].lower()]

    def get_feed_info(ids, fields=None):
        """One struct per known id (unknown ids are left out); a single id gives a single struct."""
        def info(i):
            feed = feeds[int(i)]
            return {k: v for k, v in feed.items() if not fields or k in fields}
        if not isinstance(ids, (list, tuple)):
            return info(ids) if int(ids) in feeds else {}
        return [info(i) for i in ids if int(i) in feeds]

    server = SimpleXMLRPCServer(("127.0.0.1", port), requestHandler=Handler,
                                logRequests=False, allow_none=True)
    server.register_function(find_feeds, "syndic8.FindFeeds")
    server.register_function(get_feed_info, "syndic8.GetFeedInfo")
    print("syndic8 stand-in on http://127.0.0.1:%d/xmlrpc.php, %d feeds from %s"
          % (port, len(feeds), path), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
