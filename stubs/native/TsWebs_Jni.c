/*
 * Stand-in for the box's TS-over-HTTP engine behind fenvofen.tsengine.TsWebServer (libTsWebs_Jni).
 * It sends nothing: it keeps the table of servers (handle, root, port) and of the streams started
 * on each, answers TsWebServer's commands from it and reports it through GetTsWebInfo as
 * "handle:root:port:path*path", servers separated by ';'. The commands (paths are one word):
 *	opentsweb <root> <port>			the new server's handle, above 0
 *	closetsweb				0
 *	tssendstart <path> <n> <type pid>...	0; n above 0 and exactly n pairs
 *	tssendstop <path>			0
 *	tssendchange <n> <type pid>...		0 while the server sends a stream
 * An unknown command or handle, or a command the engine cannot take, gives -1.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_SERVERS	16
#define MAX_STREAMS	16
#define PATH_LEN	128

typedef struct {
	int handle;
	char root[PATH_LEN];
	int port;
	int nstreams;
	char streams[MAX_STREAMS][PATH_LEN];
} WebServer;

static WebServer servers[MAX_SERVERS];
static int nservers;
static int next_handle = 1;

/* A name holding a separator of GetTsWebInfo's answer could not be read back from it. */
static int fits(const char *name)
{
	return name[0] != '\0' && strlen(name) < PATH_LEN && strpbrk(name, ":;*") == NULL;
}

static int number(const char *word, long *value)
{
	char *end;
	if (word == NULL)
		return 0;
	*value = strtol(word, &end, 10);
	return end != word && *end == '\0';
}

static int open_server(const char *root, const char *port)
{
	WebServer *s;
	long p;
	int i;
	if (!fits(root) || !number(port, &p) || p < 0 || p > 65535 || nservers == MAX_SERVERS)
		return -1;
	for (i = 0; i < nservers; i++)
		if (servers[i].port == p)
			return -1;	/* the port is taken */
	s = &servers[nservers++];
	memset(s, 0, sizeof(*s));
	s->handle = next_handle++;
	strcpy(s->root, root);
	s->port = p;
	return s->handle;
}

static int find_stream(WebServer *s, const char *path)
{
	int i;
	for (i = 0; i < s->nstreams; i++)
		if (strcmp(s->streams[i], path) == 0)
			return i;
	return -1;
}

static int start_stream(WebServer *s, const char *path)
{
	if (!fits(path) || find_stream(s, path) != -1 || s->nstreams == MAX_STREAMS)
		return -1;
	strcpy(s->streams[s->nstreams++], path);
	return 0;
}

static int stop_stream(WebServer *s, const char *path)
{
	int i = find_stream(s, path);
	if (i == -1)
		return -1;
	s->nstreams--;
	memmove(s->streams[i], s->streams[i + 1], (s->nstreams - i) * PATH_LEN);
	return 0;
}

/* Reads "<n> <type pid>..." to the end of the command: n above 0, then n pairs of numbers. */
static int read_pairs(char **save)
{
	long n, v;
	long i;
	if (!number(strtok_r(NULL, " ", save), &n) || n <= 0)
		return 0;
	for (i = 0; i < 2 * n; i++)
		if (!number(strtok_r(NULL, " ", save), &v))
			return 0;
	return strtok_r(NULL, " ", save) == NULL;
}

static int run_cmd(int handle, char *cmd)
{
	char *save;
	char *word = strtok_r(cmd, " ", &save);
	char *arg, *arg2;
	WebServer *s = NULL;
	int i;

	if (word == NULL)
		return -1;
	if (strcmp(word, "opentsweb") == 0) {
		arg = strtok_r(NULL, " ", &save);
		arg2 = strtok_r(NULL, " ", &save);
		if (arg2 == NULL || strtok_r(NULL, " ", &save) != NULL)
			return -1;
		return open_server(arg, arg2);
	}
	for (i = 0; i < nservers; i++)
		if (servers[i].handle == handle)
			s = &servers[i];
	if (s == NULL)
		return -1;
	if (strcmp(word, "closetsweb") == 0) {
		nservers--;
		memmove(s, s + 1, (char *)&servers[nservers] - (char *)s);
		return 0;
	}
	if (strcmp(word, "tssendstart") == 0) {
		arg = strtok_r(NULL, " ", &save);
		return arg != NULL && read_pairs(&save) ? start_stream(s, arg) : -1;
	}
	if (strcmp(word, "tssendstop") == 0) {
		arg = strtok_r(NULL, " ", &save);
		return arg != NULL ? stop_stream(s, arg) : -1;
	}
	if (strcmp(word, "tssendchange") == 0)
		return s->nstreams > 0 && read_pairs(&save) ? 0 : -1;
	return -1;
}

JNIEXPORT jint JNICALL Java_fenvofen_tsengine_TsWebServer_TsWebCmd(JNIEnv *env, jclass clazz, jint handle, jstring cmd)
{
	const char *chars = (*env)->GetStringUTFChars(env, cmd, NULL);
	char *copy = strdup(chars);
	int ret;
	(*env)->ReleaseStringUTFChars(env, cmd, chars);
	ret = run_cmd(handle, copy);
	free(copy);
	return ret;
}

JNIEXPORT jstring JNICALL Java_fenvofen_tsengine_TsWebServer_GetTsWebInfo(JNIEnv *env, jclass clazz)
{
	static char info[MAX_SERVERS * (MAX_STREAMS + 2) * (PATH_LEN + 16)];
	int len = 0;
	int i, j;
	info[0] = '\0';
	for (i = 0; i < nservers; i++) {
		len += sprintf(info + len, "%s%d:%s:%d", i ? ";" : "", servers[i].handle, servers[i].root, servers[i].port);
		for (j = 0; j < servers[i].nstreams; j++)
			len += sprintf(info + len, "%c%s", j ? '*' : ':', servers[i].streams[j]);
	}
	return (*env)->NewStringUTF(env, info);
}

/* The instance keeps no native state. */
JNIEXPORT void JNICALL Java_fenvofen_tsengine_TsWebServer_native_1init(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_fenvofen_tsengine_TsWebServer_native_1finalize(JNIEnv *env, jobject thiz)
{
}
