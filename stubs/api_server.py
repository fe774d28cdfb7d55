#!/usr/bin/env python3
"""Stand-in for the app's web API, which cannot be had here.

Serves, on loopback, the paged pack lists that the app reads, from a JSON data file:
  GET /pack/all/{page}/{order}/{secureKey}/YOUR_API_KEY/
  GET /pack/by/user/{page}/{order}/{user}/{secureKey}/YOUR_API_KEY/
  GET /pack/by/me/{page}/{user}/{secureKey}/YOUR_API_KEY/   (newest first)
Order "downloads" puts the most downloaded first, "created" the newest first. Pages count from 0,
PAGE_SIZE packs each, and a page past the end is an empty list.

Usage: python3 stubs/api_server.py stubs/packs.json PORT
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PAGE_SIZE = 10
SORT_KEYS = {"downloads": "downloads", "created": "createdAt"}


def page_of(packs, page, order):
    ranked = sorted(packs, key=lambda pack: pack[SORT_KEYS[order]], reverse=True)
    return ranked[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]


def answer(packs, path):
    """The JSON answer to a request path, or None where the path is not served."""
    parts = path.strip("/").split("/")
    if parts[-1] != "YOUR_API_KEY":
        return None
    match parts[:-2]:
        case ["pack", "all", page, order]:
            return page_of(packs, int(page), order)
        case ["pack", "by", "user", page, order, user]:
            return page_of([p for p in packs if p["user"] == int(user)], int(page), order)
        case ["pack", "by", "me", page, user]:
            return page_of([p for p in packs if p["user"] == int(user)], int(page), "created")
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        try:
            body = answer(self.server.packs, self.path)
        except (ValueError, KeyError):
            body = None
        if body is None:
            self.send_error(404)
            return
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2])), Handler)
    with open(sys.argv[1]) as data:
        server.packs = json.load(data)
    print(f"Serving {sys.argv[1]} on http://127.0.0.1:{sys.argv[2]}/", flush=True)
    server.serve_forever()
