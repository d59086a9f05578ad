'use strict';
// /api/conversations reads the category key from a query parameter whose name is a hidden (blank)
// string in the server; it stays blank here too.
const CATEGORY_PARAM = '';
const $ = id => document.getElementById(id);
let session = {}, category = 'all', thread = null, shown = null, events = null;

// GET without a body, POST (with the X-Panel header the server's CSRF gate asks for) with one.
async function api(path, body) {
  const res = await fetch(path, body === undefined ? {} : {
    method: 'POST',
    headers: {'X-Panel': '1', 'Content-Type': 'application/json'},
    body: JSON.stringify(body)
  });
  const data = await res.json().catch(() => ({}));
  if (res.status === 401 && data.error === 'login') showLogin();
  if (!res.ok) throw data;
  return data;
}

const num = v => session.persianDigits ? String(v).replace(/\d/g, d => String.fromCharCode(0x6f0 + +d)) : String(v);
const when = t => num(new Date(t).toLocaleString());

function el(tag, cls, text) {
  const e = document.createElement(tag);
  e.className = cls;
  e.dir = 'auto';
  if (text !== undefined) e.textContent = text;
  return e;
}

function showLogin() {
  if (events) events.close();
  events = null;
  thread = shown = null;
  $('main').hidden = true;
  $('login').hidden = false;
}

async function start() {
  session = await api('/api/session');
  document.title = session.app;
  document.documentElement.lang = session.lang;
  if (!session.loggedIn) return showLogin();
  $('login').hidden = true;
  $('main').hidden = false;
  const sim = $('sim');
  sim.replaceChildren(...session.sims.map(s => new Option(s.name, s.slot)));
  sim.hidden = session.sims.length < 2;
  events = new EventSource('/api/events');
  events.onmessage = refresh;
  refresh();
}

function refresh() {
  Promise.all([loadCategories(), loadConversations(), loadMessages()]).catch(() => {});
}

async function loadCategories() {
  const list = await api('/api/categories');
  $('categories').replaceChildren(...list.map(c => {
    const b = el('button', c.key === category ? 'on' : '', c.name + (c.unread ? ' (' + num(c.unread) + ')' : ''));
    b.onclick = () => { category = c.key; refresh(); };
    return b;
  }));
}

async function loadConversations() {
  const query = category === 'all' ? '' : '?' + CATEGORY_PARAM + '=' + encodeURIComponent(category);
  const list = await api('/api/conversations' + query);
  $('conversations').replaceChildren(...list.map(c => {
    const li = el('li', c.thread === thread ? 'on' : '');
    li.title = c.address;
    li.append(el('b', '', c.name));
    if (c.unread) li.append(el('i', 'badge', num(c.unread)));
    li.append(el('small', '', when(c.time)), el('p', '', (c.fromMe ? '» ' : '') + c.snippet));
    li.onclick = () => { thread = c.thread; refresh(); };
    return li;
  }));
  // The open thread is marked read whenever it shows unread messages.
  if (list.some(c => c.thread === thread && c.unread)) await api('/api/read', {thread});
}

async function loadMessages() {
  if (thread === null) return;
  const t = await api('/api/messages?thread=' + thread);
  $('title').textContent = t.name;
  $('title').title = t.address;
  const box = $('messages');
  box.replaceChildren(...t.messages.map(m => {
    const d = el('div', 'msg' + (m.system ? ' system' : m.out ? ' out' : ''));
    d.append(el('p', '', m.body), el('small', '', when(m.time) + (m.out ? ' · ' + m.status.toLowerCase() : '')));
    return d;
  }));
  box.scrollTop = box.scrollHeight;
  $('send').hidden = !t.canReply;
  if (shown !== t.thread) $('sim').value = t.sim;
  shown = t.thread;
}

$('login').onsubmit = async e => {
  e.preventDefault();
  try {
    await api('/api/login', {password: $('password').value});
    $('password').value = $('loginError').textContent = '';
    start();
  } catch (err) {
    $('loginError').textContent = err.seconds ? 'Locked: try again in ' + num(err.seconds) + ' s' : 'Wrong password';
  }
};

$('logout').onclick = () => api('/api/logout', {}).finally(showLogin);

$('send').onsubmit = async e => {
  e.preventDefault();
  const text = $('text').value.trim();
  if (!text) return;
  try {
    await api('/api/send', {thread, text, sim: $('sim').hidden ? -1 : +$('sim').value});
    $('text').value = '';
    refresh();
  } catch (err) {
    alert('Not sent');
  }
};

start();
