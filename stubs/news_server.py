#!/usr/bin/env python3
"""Stand-in for the app's news server, which can't be had here. It computes every answer from
news.json beside it: the dashboard, each category's posts in the form of the WordPress REST API with
_embed, and the live blog. It listens on the loopback port that the app's news_server_url names."""
import json
import os
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
SETTING = ET.parse(os.path.join(HERE, '..', 'src', 'main', 'res', 'values', 'strings.xml'))
BASE = SETTING.find("string[@name='news_server_url']").text.rstrip('/')
with open(os.path.join(HERE, 'news.json'), encoding='utf-8') as f:
    DATA = json.load(f)


def category_url(category_id):
    if category_id == 'liveblog':
        return BASE + '/liveblog'
    return BASE + '/wp-json/wp/v2/posts?_embed&categories=' + category_id


def dashboard():
    return {'rectangleBannerAd': DATA['rectangleBannerAd'],
            'categories': [dict(c, url=category_url(c['id'])) for c in DATA['dashboard']]}


def term(term_id):
    return dict(DATA['terms'][str(term_id)], id=term_id)


def embedded(post):
    result = {}
    if str(post.get('author')) in DATA['authors']:
        result['author'] = [dict(DATA['authors'][str(post['author'])], id=post['author'])]
    media = DATA['media'].get(str(post.get('featured_media')))
    if media:
        sizes = {name: {'source_url': BASE + path} for name, path in media['sizes'].items()}
        result['wp:featuredmedia'] = [{'id': post['featured_media'], 'link': BASE + media['link'],
                                       'media_details': {'sizes': sizes}}]
    result['wp:term'] = [[term(t) for t in post['categories']], [term(t) for t in post.get('tags', [])]]
    return result


def posts(category_id):
    if DATA['terms'].get(category_id, {}).get('taxonomy') != 'category':
        return None
    return [{'id': p['id'], 'date': p['date'], 'link': BASE + '/?p=%d' % p['id'],
             'title': {'rendered': p['title']}, 'content': {'rendered': p.get('content', '')},
             'format': p.get('format', 'standard'), 'categories': p['categories'],
             '_embedded': embedded(p)}
            for p in DATA['posts'] if int(category_id) in p['categories']]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path == '/dashboard':
            body = dashboard()
        elif url.path == '/liveblog':
            body = {'liveblog': DATA['liveblog']}
        elif url.path == '/wp-json/wp/v2/posts':
            body = posts(parse_qs(url.query).get('categories', [''])[0])
        else:
            body = None
        if body is None:
            self.send_error(404, 'no data for ' + self.path)
            return
        data = json.dumps(body).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    address = urlparse(BASE)
    server = ThreadingHTTPServer((address.hostname, address.port), Handler)
    print('news server on ' + BASE, flush=True)
    server.serve_forever()
